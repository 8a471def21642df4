// Stand-in for the maker's SDK (not served): the log helper, written to android.util.Log.
package com.talvefen.sdk.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "app";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
