// Stand-in for the maker's SDK (not served): the account and country code in SharedPreferences.
package com.talvefen.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvefen.sdk.bean.Account;

public class PreferenceUtil {
    private static final String FILE = "sdk_account";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The saved account; its fields are null when nobody has signed in on this phone. */
    public static Account getAccount(Context context) {
        SharedPreferences p = prefs(context);
        return new Account(p.getString("userName", null), p.getString("passwd", null), p.getString("uid", null),
                p.getString("accessToken", null), p.getString("refreshToken", null), p.getString("isLogin", null));
    }

    public static void saveAccount(Context context, Account account) {
        prefs(context).edit()
                .putString("userName", account.getUserName())
                .putString("passwd", account.getPasswd())
                .putString("uid", account.getUid())
                .putString("accessToken", account.getAccessToken())
                .putString("refreshToken", account.getRefreshToken())
                .putString("isLogin", account.getIsLogin())
                .apply();
    }

    public static String getCountryCode(Context context) {
        return prefs(context).getString("countryCode", "+86");
    }

    public static void saveCountryCode(Context context, String countryCode) {
        prefs(context).edit().putString("countryCode", countryCode).apply();
    }
}
