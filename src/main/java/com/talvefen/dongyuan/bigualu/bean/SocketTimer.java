/*
 * Reads and writes the text of the device's two timed switchings, keeping each field as the raw
 * string. parse splits on ";" and then on ",", and needs exactly two slots of five fields each;
 * toString joins the ten fields back in that same order. The two week getters turn each
 * seven-character week string into day flags through days.
 */
package com.talvefen.dongyuan.bigualu.bean;

/**
 * The device's two timed switchings (command 901): for each whether it is set, the switching it
 * makes (sensor type "1" on, "0" off), the sensor, the time "HH:mm" and the week days it repeats
 * on, seven "1"/"0" from Monday. Written as "on,type,sensor,time,week;on,type,sensor,time,week".
 */
public class SocketTimer {
    private String on01;
    private String sensor01Type;
    private String sensorId01;
    private String time01;
    private String week01;
    private String on02;
    private String sensor02Type;
    private String sensorId02;
    private String time02;
    private String week02;

    /** The timer written by toString, or null when the text is not one. */
    public static SocketTimer parse(String text) {
        // A null text gives zero slots and so returns null. split drops trailing empty strings, so
        // a trailing ";" still counts as two slots, while a slot ending in "," loses its last
        // field and fails the five-field check.
        String[] slots = text == null ? new String[0] : text.split(";");
        if (slots.length != 2) {
            return null;
        }
        String[] a = slots[0].split(",");
        String[] b = slots[1].split(",");
        if (a.length != 5 || b.length != 5) {
            return null;
        }
        // "1,1,s1,07:30,1111100;0,0,s1,22:00,0000011" gives on01 "1", time01 "07:30", week01
        // "1111100", on02 "0" and time02 "22:00".
        SocketTimer timer = new SocketTimer();
        timer.on01 = a[0];
        timer.sensor01Type = a[1];
        timer.sensorId01 = a[2];
        timer.time01 = a[3];
        timer.week01 = a[4];
        timer.on02 = b[0];
        timer.sensor02Type = b[1];
        timer.sensorId02 = b[2];
        timer.time02 = b[3];
        timer.week02 = b[4];
        return timer;
    }

    @Override
    public String toString() {
        // A field that was never set prints as "null" in the written text.
        return on01 + "," + sensor01Type + "," + sensorId01 + "," + time01 + "," + week01 + ";"
                + on02 + "," + sensor02Type + "," + sensorId02 + "," + time02 + "," + week02;
    }

    /**
     * Reads at most seven characters: a shorter string leaves the remaining days false, a longer
     * one is cut off, and any character other than '1' is false; "10100" sets indexes 0 and 2.
     */
    static boolean[] days(String week) {
        boolean[] days = new boolean[7];
        for (int i = 0; i < days.length && i < week.length(); i++) {
            days[i] = week.charAt(i) == '1';
        }
        return days;
    }

    public String getOn01() {
        return on01;
    }

    public void setOn01(String on01) {
        this.on01 = on01;
    }

    public String getSensor01Type() {
        return sensor01Type;
    }

    public void setSensor01Type(String sensor01Type) {
        this.sensor01Type = sensor01Type;
    }

    public void setSensorId01(String sensorId01) {
        this.sensorId01 = sensorId01;
    }

    public String getTime01() {
        return time01;
    }

    public void setTime01(String time01) {
        this.time01 = time01;
    }

    public void setWeek01(String week01) {
        this.week01 = week01;
    }

    public boolean[] getWeek01Boolean() {
        return days(week01);
    }

    public String getOn02() {
        return on02;
    }

    public void setOn02(String on02) {
        this.on02 = on02;
    }

    public void setSensor02Type(String sensor02Type) {
        this.sensor02Type = sensor02Type;
    }

    public void setSensorId02(String sensorId02) {
        this.sensorId02 = sensorId02;
    }

    public String getTime02() {
        return time02;
    }

    public void setTime02(String time02) {
        this.time02 = time02;
    }

    public void setWeek02(String week02) {
        this.week02 = week02;
    }

    public boolean[] getWeek02Boolean() {
        return days(week02);
    }
}
