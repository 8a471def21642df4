package app.lib.core.common.util;

import sdk.core.base.app.helper.TimerLabels;

/**
 * A day's 48 half-hour slots as the schedule list shows them: times[i] where slot i starts,
 * values[i] its last minute ("00:29".."23:59").
 */
public class TimerData {
    public static final String[] times = TimerLabels.startLabels;
    public static final String[] values = new String[48];

    static {
        for (int i = 0; i < 48; i++) {
            int last = (i + 1) * 30 - 1;
            values[i] = String.format(java.util.Locale.US, "%02d:%02d", last / 60, last % 60);
        }
    }
}
