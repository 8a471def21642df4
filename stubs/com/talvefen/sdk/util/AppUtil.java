// Stand-in for the maker's SDK (not served): app version, the soft keyboard, and push: a screen
// that is an IPushCallback registers for the devices' messages.
package com.talvefen.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvefen.sdk.service.IPushCallback;
import com.talvefen.sdk.service.IPushService;
import com.talvefen.sdk.service.PushService;

import standin.Cloud;

public class AppUtil {
    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static String getVersionSuffix() {
        return "";
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Registers the screen for the devices' push messages and starts push. */
    public static void register(Context context) {
        IPushService service = PushService.binder(context);
        try {
            service.registerCallback(key(context), (IPushCallback) context);
            service.startPush();
        } catch (RemoteException e) {
            LogUtil.log("push register failed " + e);
        }
    }

    public static void unregister(Context context) {
        try {
            PushService.binder(context).unregisterCallback(key(context));
        } catch (RemoteException e) {
            LogUtil.log("push unregister failed " + e);
        }
    }

    /** Asks the cloud to push the current state of the user's devices again. */
    public static void refresh(Context context) {
        Cloud.get(context).refresh(PreferenceUtil.getAccount(context).getAccessToken());
    }

    private static String key(Context context) {
        return context.getClass().getName() + "@" + System.identityHashCode(context);
    }
}
