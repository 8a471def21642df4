package sdk.core.base.app.helper;

import java.util.Locale;

/**
 * The labels of a day's 48 half-hour slots: startLabels[i] where slot i starts ("00:00".."23:30"),
 * timeLabels[i] where it ends ("00:30".."24:00").
 */
public class TimerLabels {
    public static final String[] startLabels = new String[48];
    public static final String[] timeLabels = new String[48];

    static {
        for (int i = 0; i < 48; i++) {
            startLabels[i] = label(i * 30);
            timeLabels[i] = label((i + 1) * 30);
        }
    }

    static String label(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
