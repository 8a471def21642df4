// Stand-in for the maker's SDK (not served): reads the account that PreferenceUtil keeps.
package com.talvefen.sdk.util;

import android.content.Context;

import com.talvefen.sdk.bean.Account;

public class AccountUtil {
    public static Account getAccount(Context context) {
        return PreferenceUtil.getAccount(context);
    }
}
