// Stand-in for the wall-hung gas boiler (a device, not rebuilt): it keeps its settings, applies the
// commands the cloud forwards, and reports its state as the 22-field status record the app reads
// (DeviceMainFragment.handleStatus): 0 power, 1 season (1 summer, 2 winter), 2 room set
// temperature, 3 room temperature, 4 heating water temperature, 5 hot water temperature, 6 hot
// water set temperature, 7 heating set temperature, 8 heating mode, 9 status code (00 heating,
// 01-04 patterns P1-P4, 05 room temperature, 06 room temperature by time, 08 hot water, 10 off),
// 10 flame level, 11-15 air, fan, pump, floor heat, antifreeze, 16 fault number, 17-21 reserved.
package standin;

public class Boiler {
    public static final String TYPE = "boiler";

    public static class State {
        public boolean online = true;
        /** its own network, and the router it joined */
        public String deviceSsid;
        public String ssid;
        public String wifiPassword;
        public boolean power;
        /** "1" summer, "2" winter */
        public String season = "1";
        public int roomSetTemp = 20;
        public int roomTemp = 18;
        public int heatingSetTemp = 50;
        public int hotWaterSetTemp = 45;
        /** "1" floor heating (30-80), "2" radiators (30-60) */
        public String heatingMode = "2";
        /** "00" none, "01"-"04" P1-P4, "05" room temperature, "06" room temperature by time */
        public String pattern = "00";
        public int fault;
        /** the P4 timer flag the app reads: 4 for the weekly P4 schedule */
        public int timerFlag = 4;
        /** the schedules, by command: 7 and 9 times, 8 and 10 values */
        public String[] schedules = new String[11];
        /** on and off times (command 901) */
        public String onOffTimes = "";
        /** countdown end (command 902), 0 for none, and what it does at the end: "1" on, "0" off */
        public long countdownEnd;
        public String countdownAction = "0";
        /** minutes of running, by day (yyyy-MM-dd) */
        public java.util.Map<String, Integer> runMinutes = new java.util.TreeMap<>();
        public long runningSince;
    }

    /**
     * The boiler joins the router it is given and answers "id,sn", or null when it is given none.
     * A boiler is known by its own network's name (deviceSsid): configuring it again gives the
     * same id.
     */
    public static String configure(android.content.Context context, String deviceSsid, String routerSsid,
            String password, String deviceType) {
        if (routerSsid == null || routerSsid.isEmpty()) {
            return null;
        }
        Cloud.DeviceRecord device = Cloud.get(context).connectBoiler(deviceSsid, routerSsid, password);
        return device.id + "," + device.sn;
    }

    /** The status record, 22 fields. */
    public static String record(State s) {
        boolean summer = "1".equals(s.season);
        String status;
        if (!s.power) {
            status = "10";
        } else if (s.fault != 0) {
            status = "07";
        } else if (summer) {
            status = "08";
        } else if (!"00".equals(s.pattern)) {
            status = s.pattern;
        } else {
            status = "00";
        }
        boolean burning = s.power && s.fault == 0;
        int flame = burning ? (summer ? 2 : 3) : 0;
        int heatingTemp = burning && !summer ? s.heatingSetTemp - 2 : 20;
        int hotWaterTemp = burning ? s.hotWaterSetTemp - 1 : 20;
        String[] f = {
                s.power ? "1" : "0",
                s.season,
                String.valueOf(s.roomSetTemp),
                String.valueOf(s.roomTemp),
                String.valueOf(heatingTemp),
                String.valueOf(hotWaterTemp),
                String.valueOf(s.hotWaterSetTemp),
                String.valueOf(s.heatingSetTemp),
                s.heatingMode,
                status,
                String.valueOf(flame),
                burning ? "1" : "0",
                burning ? "1" : "0",
                burning && !summer ? "1" : "0",
                burning && !summer ? ("1".equals(s.heatingMode) ? "1" : "2") : "0",
                "0",
                String.valueOf(s.fault),
                "0", "0", "0", "0", "0"
        };
        return String.join(",", f);
    }

    /**
     * Applies one command and returns the boiler's answer, or null when it refuses the command.
     * 0 asks for the status record; 1 power ("1" on); 2 season; 3 room, 4 heating, 5 hot water
     * set temperature; 6 pattern; 7-10 the weekly schedules; 901 the on and off times; 902 the
     * countdown.
     */
    public static String apply(State s, int code, String data, long now) {
        runCountdown(s, now);
        switch (code) {
            case 0:
                return record(s);
            case 1:
                if (!"1".equals(data) && !"0".equals(data)) {
                    return null;
                }
                setPower(s, "1".equals(data), now);
                return record(s);
            case 2:
                if (!"1".equals(data) && !"2".equals(data)) {
                    return null;
                }
                s.season = data;
                return record(s);
            case 3:
                return setTemp(s, data, 5, 30, 3) ? record(s) : null;
            case 4:
                return setTemp(s, data, 30, "1".equals(s.heatingMode) ? 80 : 60, 4) ? record(s) : null;
            case 5:
                return setTemp(s, data, 30, 60, 5) ? record(s) : null;
            case 6:
                if (!data.matches("0[0-6]")) {
                    return null;
                }
                s.pattern = data;
                return record(s);
            case 7:
            case 8:
            case 9:
            case 10:
                // the weekly schedule: "-1" asks for it, anything else replaces it
                if (!"-1".equals(data)) {
                    s.schedules[code] = data;
                }
                return s.schedules[code] == null ? "0" : s.schedules[code];
            case 901:
                // the on and off times: two "on,type,sensor,HH:mm,week" slots
                if (!data.matches("([01],[01],\\d\\d,\\d\\d:\\d\\d,[01]{7};?){2}")) {
                    return null;
                }
                s.onOffTimes = data;
                return data;
            case 902:
                return countdown(s, data, now);
            default:
                return null;
        }
    }

    /**
     * The countdown: "-1" asks what is left, "00" cancels, "01,sssss,a" counts sssss seconds down
     * and then switches the boiler on (a "1") or off. Answers "01,left,a", or "00" for none.
     */
    static String countdown(State s, String data, long now) {
        runCountdown(s, now);
        if ("00".equals(data)) {
            s.countdownEnd = 0;
        } else if (!"-1".equals(data)) {
            String[] fields = data.split(",");
            if (fields.length != 3 || !"01".equals(fields[0]) || !fields[1].matches("\\d{5}")
                    || !fields[2].matches("[01]")) {
                return null;
            }
            s.countdownEnd = now + Integer.parseInt(fields[1]) * 1000L;
            s.countdownAction = fields[2];
        }
        if (s.countdownEnd == 0) {
            return "00";
        }
        long left = (s.countdownEnd - now + 999) / 1000;
        return String.format(java.util.Locale.US, "01,%05d,%s", left, s.countdownAction);
    }

    /** A countdown whose time has come switches the boiler. */
    static void runCountdown(State s, long now) {
        if (s.countdownEnd != 0 && now >= s.countdownEnd) {
            s.countdownEnd = 0;
            setPower(s, "1".equals(s.countdownAction), now);
        }
    }

    private static boolean setTemp(State s, String data, int min, int max, int code) {
        int value;
        try {
            value = Integer.parseInt(data);
        } catch (NumberFormatException e) {
            return false;
        }
        if (value < min || value > max) {
            return false;
        }
        if (code == 3) {
            s.roomSetTemp = value;
        } else if (code == 4) {
            s.heatingSetTemp = value;
        } else {
            s.hotWaterSetTemp = value;
        }
        return true;
    }

    private static void setPower(State s, boolean on, long now) {
        if (on && !s.power) {
            s.runningSince = now;
        } else if (!on && s.power) {
            String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                    .format(new java.util.Date(now));
            int minutes = (int) Math.max(1, (now - s.runningSince) / 60000);
            s.runMinutes.merge(day, minutes, Integer::sum);
        }
        s.power = on;
    }
}
