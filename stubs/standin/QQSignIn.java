// Stand-in for the QQ sign-in service (a sign-in service, not rebuilt): it answers at once with
// this phone's QQ identity, a random open id kept in the app's preferences, and a new access
// token, and tells whether the stand-in cloud has a user bound to it yet.
package standin;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import shared.lib.sdk.callback.ThirdPartyLoginCallback;

public class QQSignIn {
    public static final int PLATFORM = 1;

    public static void signIn(Activity activity, final ThirdPartyLoginCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("qq_sign_in", Activity.MODE_PRIVATE);
        String openId = prefs.getString("open_id", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("open_id", openId).apply();
        }
        final String id = openId;
        final boolean first = !Cloud.get(activity).isBound(PLATFORM, openId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(PLATFORM, first, id, UUID.randomUUID().toString());
            }
        });
    }
}
