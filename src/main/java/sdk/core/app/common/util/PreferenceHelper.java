/*
 * Reads and writes two on/off switches in the private "settings" preferences file. A key that was
 * never written reads as true, so both switches are on until a setter stores false. The setters
 * use apply, which updates the in-memory values at once and writes to disk in the background, so a
 * read right after a set already sees the new value.
 */
package sdk.core.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings: music and vibration, both on until switched off.
 */
public class PreferenceHelper {
    private static final String FILE = "settings";
    private static final String MUSIC = "music";
    private static final String VIBRATION = "vibration";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isMusicEnabled(Context context) {
        return prefs(context).getBoolean(MUSIC, true);
    }

    public static void setMusicEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(MUSIC, enabled).apply();
    }

    public static boolean isVibrationEnabled(Context context) {
        return prefs(context).getBoolean(VIBRATION, true);
    }

    public static void setVibrationEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(VIBRATION, enabled).apply();
    }
}
