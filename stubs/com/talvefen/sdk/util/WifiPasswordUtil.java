// Stand-in for the maker's SDK (not served): router passwords saved by SSID.
package com.talvefen.sdk.util;

import android.content.Context;

public class WifiPasswordUtil {
    private static final String FILE = "sdk_wifi_passwords";

    public static String getPassword(Context context, String ssid) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(ssid, "");
    }

    public static void savePassword(Context context, String ssid, String password) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(ssid, password).apply();
    }
}
