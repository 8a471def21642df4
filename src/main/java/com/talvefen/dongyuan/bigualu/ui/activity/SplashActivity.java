/*
 * Shows the splash layout, then opens the main screen if a session is logged in or the login
 * screen if not, and finishes itself.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.constans.Constans;

import lib.common.sdk.account.session.observer.SessionManager;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_app);
        // The XinDing vendor goes on at once. All other vendors wait 1500 ms on a Handler bound to
        // the main thread.
        if (Constans.getVendor() == Constans.Vendor.XinDing){
            navigateNext();
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Navigate with a slide animation, unless the user has left the splash
                    if (!isFinishing()) navigateNext();
                }
            }, 1500);
        }

    }

    private void navigateNext(){
        if (SessionManager.getInstance(this).isLoggedIn()) {
            MainActivity_.builderFor(SplashActivity.this).start();
        } else {
            LoginActivity_.builder(SplashActivity.this).start();
        }

        // The transition override has to follow the start call directly so it applies to the
        // activity just launched.
        overridePendingTransition(R.anim.activity_push_right_in,
                R.anim.activity_push_left_out);
        SplashActivity.this.finish();
    }
}
