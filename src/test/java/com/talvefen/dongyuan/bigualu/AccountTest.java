/*
 * Drives the account screens end to end under Robolectric: sign-up on the phone and e-mail tabs,
 * sign-in, the main screen's pull-to-refresh and double-back exit, the sign-up field checks, and
 * sign-out after a start that is already signed in. Robolectric records started activities instead
 * of launching them, so the helpers take each recorded Intent, build the next screen from it and
 * idle the main looper before asserting. signIn submits whatever the login fields hold, which
 * after signUp is the account just handed back. AccountUpkeepTest and AddBoilerTest reuse these
 * static helpers.
 */
package com.talvefen.dongyuan.bigualu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.ui.activity.LoginActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.MainActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.RegisterChooseActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.SplashActivity;
import com.talvefen.sdk.ui.widget.PullToRefreshView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** Runs what the main thread has to do, pushes from the devices included. */
    static void idle() {
        // Advances the paused main looper by 100 ms of fake time, running posted work and delayed
        // work that falls due in that window; anything delayed longer stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens sign-up from the login screen, on the given tab (0 phone, 1 e-mail). */
    static RegisterChooseActivity_ openSignUp(LoginActivity_ login, int tab) {
        login.findViewById(R.id.btn_new_user).performClick();
        // peek leaves the recorded start in place, so signUp can later take it with get and pass
        // it back along with the sign-up result.
        Intent toRegister = shadowOf(login).peekNextStartedActivityForResult().intent;
        // setup runs the screen through create, start, resume and visible, so its tabs exist
        // before one is chosen.
        RegisterChooseActivity_ register = Robolectric.buildActivity(RegisterChooseActivity_.class, toRegister)
                .setup().get();
        ((TabHost) register.findViewById(R.id.tabhost)).setCurrentTab(tab);
        idle();
        return register;
    }

    /** Signs up on the tab given; the login screen takes back the account. */
    static void signUp(LoginActivity_ login, int tab, String account, String password) {
        RegisterChooseActivity_ register = openSignUp(login, tab);
        type(register, R.id.formAccount, account);
        type(register, R.id.formPassword, password);
        type(register, R.id.formConfirm, password);
        register.findViewById(R.id.formSubmit).performClick();
        idle();
        // The sign-up screen must have finished itself; if a field check failed it stays open and
        // the test stops here.
        assertTrue(register.isFinishing());
        // receiveResult needs the very Intent that was started for a result, so the login screen's
        // onActivityResult gets the request code it asked with and can fill in the new account.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
    }

    /** Signs in with what the login screen holds and opens the screen it goes to. */
    static MainActivity_ signIn(LoginActivity_ login) {
        login.findViewById(R.id.btn_login_phone_or_email).performClick();
        idle();
        // Sign-in starts the main screen with a plain start, not for a result, so it is read from
        // the plain started-activity record.
        Intent toMain = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), toMain.getComponent().getClassName());
        // The main screen is built from that Intent, so it keeps any extras the login screen put
        // in it.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, toMain).setup().get();
        idle();
        return main;
    }

    @Test
    public void signUpWithPhoneAndSignIn() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        signUp(login, 0, "13800138000", "secret1");
        assertEquals("13800138000", ((EditText) login.findViewById(R.id.usernameEdit)).getText().toString());

        MainActivity_ main = signIn(login);
        assertEquals(View.VISIBLE, main.findViewById(R.id.deviceListPullView2).getVisibility());
        assertEquals("13800138000", ((TextView) main.findViewById(R.id.menuUserNickname)).getText().toString());

        // pull the empty list down: it refreshes and settles again
        PullToRefreshView empty = main.findViewById(R.id.deviceListPullView2);
        // A press at y 10 followed by a move to y 600 drags 590 pixels down the empty list, which
        // the view must take as a pull far enough to start refreshing.
        empty.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        empty.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 600, 0));
        assertTrue(empty.isRefreshing());
        // The refresh has to settle within the 100 ms of fake time that idle lets run.
        idle();
        assertFalse(empty.isRefreshing());

        // back twice to leave
        main.onBackPressed();
        // The first back press only shows the exit toast and keeps the screen open; the second
        // press finishes it.
        assertEquals(main.getString(R.string.twice_click_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signUpWithEmailAndSignInOnlyWithItsPassword() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        signUp(login, 1, "ann@example.com", "secret1");

        // A wrong password for the account that was just made keeps the login screen open and
        // shows the error toast; the right one then goes through.
        type(login, R.id.pwEdit, "wrong12");
        login.findViewById(R.id.btn_login_phone_or_email).performClick();
        idle();
        assertEquals(login.getString(R.string.username_or_password_error), ShadowToast.getTextOfLatestToast());

        type(login, R.id.pwEdit, "secret1");
        signIn(login);
    }

    @Test
    public void signedInStartOpensDeviceListAndSignOutReturnsToLogin() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        signUp(login, 0, "13900139000", "secret1");
        signIn(login);
        signOut(startSignedIn());
    }

    /** Starts the app as a phone would, with a user signed in: the splash opens the device list. */
    static MainActivity_ startSignedIn() {
        // Nothing is passed to the splash, so it has to choose the main screen from the sign-in
        // made earlier in the same test.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1500 ms of fake time is let run so that the splash's delayed move to the next screen has
        // been recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        idle();
        return main;
    }

    /** Signs out from the side menu, which goes back to the login screen. */
    static void signOut(MainActivity_ main) {
        // Sign-out asks for confirmation first, and pressing the dialog's positive button carries
        // it out.
        main.findViewById(R.id.menuLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The main screen finishes as it starts the login screen, so back cannot return to the
        // signed-out device list.
        assertTrue(main.isFinishing());
    }

    @Test
    public void signUpChecksItsFields() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        RegisterChooseActivity_ register = openSignUp(login, 0);
        // Each row holds the account, password, confirmation and expected toast, and all rows run
        // in turn on the same open screen. For example, "12345678901" has 11 digits but is still
        // refused as a mobile number, and the 17-letter password is refused as too long.
        String[][] cases = {
                {"", "secret1", "secret1", login.getString(R.string.username_null)},
                {"12345678901", "secret1", "secret1", login.getString(R.string.mobile_number_not_correct)},
                {"13800138000", "", "", login.getString(R.string.password_null)},
                {"13800138000", "abc", "abc", login.getString(R.string.password_too_short)},
                {"13800138000", "abcdefghijklmnopq", "abcdefghijklmnopq", login.getString(R.string.password_too_long)},
                {"13800138000", "secret1", "secret2", login.getString(R.string.password_not_match)},
        };
        for (String[] c : cases) {
            type(register, R.id.formAccount, c[0]);
            type(register, R.id.formPassword, c[1]);
            type(register, R.id.formConfirm, c[2]);
            register.findViewById(R.id.formSubmit).performClick();
            // No idle is needed because each check shows its toast inside the click.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }

        ((TabHost) register.findViewById(R.id.tabhost)).setCurrentTab(1);
        // After switching to the e-mail tab, only the account field is retyped, and the toast must
        // report a malformed address.
        idle();
        type(register, R.id.formAccount, "not-an-address");
        register.findViewById(R.id.formSubmit).performClick();
        assertEquals(login.getString(R.string.email_not_correct), ShadowToast.getTextOfLatestToast());

        // The same number is signed up a second time, and the refusal toast must say that it
        // exists.
        signUp(login, 0, "13800138000", "secret1");
        RegisterChooseActivity_ again = openSignUp(login, 0);
        type(again, R.id.formAccount, "13800138000");
        type(again, R.id.formPassword, "secret1");
        type(again, R.id.formConfirm, "secret1");
        again.findViewById(R.id.formSubmit).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("exists"));
    }
}
