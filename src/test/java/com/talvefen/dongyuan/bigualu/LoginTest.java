/*
 * Checks the order in which the login button validates its fields, with each failure reported by
 * toast. With both fields empty it names the missing user name. With a user name but no password
 * it names the missing password. With an 11-digit user name and a password it reports that the
 * mobile number is not correct.
 */
package com.talvefen.dongyuan.bigualu;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.talvefen.dongyuan.bigualu.ui.activity.LoginActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginChecksItsFields() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        EditText user = login.findViewById(R.id.usernameEdit);
        EditText password = login.findViewById(R.id.pwEdit);

        login.findViewById(R.id.btn_login_phone_or_email).performClick();
        assertEquals(login.getString(R.string.username_null), ShadowToast.getTextOfLatestToast());

        user.setText("alice");
        login.findViewById(R.id.btn_login_phone_or_email).performClick();
        assertEquals(login.getString(R.string.password_null), ShadowToast.getTextOfLatestToast());

        user.setText("12345678901");
        password.setText("secret1");
        login.findViewById(R.id.btn_login_phone_or_email).performClick();
        assertEquals(login.getString(R.string.mobile_number_not_correct), ShadowToast.getTextOfLatestToast());
    }
}
