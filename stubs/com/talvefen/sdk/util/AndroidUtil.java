// Stand-in for the maker's SDK (not served): Wi-Fi and keyboard helpers.
package com.talvefen.sdk.util;

import android.content.Context;
import android.view.View;

public class AndroidUtil {
    public static String getCurrentSsid(Context context) {
        return NetworkUtil.getConnectedSsid(context);
    }

    public static void hideSoftInput(Context context, View view) {
        AppUtil.hideSoftInput(context, view);
    }
}
