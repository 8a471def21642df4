/*
 * Covers keeping an account after sign-up: resetting a forgotten password by phone, refusing a
 * reset for an unknown e-mail, changing the password from the user screen, saving nickname, sex
 * and avatar, and a third-party sign-in bound to a new user. It reuses AccountTest's helpers and
 * AddBoilerTest's Wi-Fi setup, and its own open helper turns the last plainly started activity
 * into a running screen. The avatar checks poll Glide with real sleeps, so those tests take real
 * time.
 */
package com.talvefen.dongyuan.bigualu;

import static com.talvefen.dongyuan.bigualu.AccountTest.idle;
import static com.talvefen.dongyuan.bigualu.AccountTest.signIn;
import static com.talvefen.dongyuan.bigualu.AccountTest.signOut;
import static com.talvefen.dongyuan.bigualu.AccountTest.signUp;
import static com.talvefen.dongyuan.bigualu.AccountTest.startSignedIn;
import static com.talvefen.dongyuan.bigualu.AccountTest.type;
import static com.talvefen.dongyuan.bigualu.AddBoilerTest.addBoiler;
import static com.talvefen.dongyuan.bigualu.AddBoilerTest.wifiAround;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.talvefen.dongyuan.bigualu.ui.activity.ChangePWActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.DemoActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.ForgetChooseActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.LoginActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.LoginOrRegister3PActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.MainActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.UserInfoActivity_;

import lib.common.app.ui.widget.dialog.ChoiceDialog;
import lib.common.sdk.account.session.observer.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountUpkeepTest {
    /**
     * Takes the next recorded plain start of from, checks that it targets type, builds and sets up
     * that screen from the very same Intent, and idles so its first posted work has run. Each call
     * uses up one recorded start, so calls must follow the clicks in the same order.
     */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    @Test
    public void forgottenPasswordIsResetByPhone() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        signUp(login, 0, "13700137000", "secret1");

        login.findViewById(R.id.show_forget_password_btn).performClick();
        ForgetChooseActivity_ forget = open(login, ForgetChooseActivity_.class);
        type(forget, R.id.formAccount, "13700137000");
        type(forget, R.id.formPassword, "newpass1");
        type(forget, R.id.formConfirm, "newpass1");
        forget.findViewById(R.id.formSubmit).performClick();
        idle();
        // A successful reset finishes the reset screen. The login screen keeps its own fields, so
        // the account and the new password are typed into it before signIn.
        assertTrue(forget.isFinishing());

        type(login, R.id.usernameEdit, "13700137000");
        type(login, R.id.pwEdit, "newpass1");
        signIn(login);
    }

    @Test
    public void unknownEmailIsNotReset() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.findViewById(R.id.show_forget_password_btn).performClick();
        ForgetChooseActivity_ forget = open(login, ForgetChooseActivity_.class);
        ((TabHost) forget.findViewById(R.id.tabhost)).setCurrentTab(1);
        idle();
        type(forget, R.id.formAccount, "nobody@example.com");
        type(forget, R.id.formPassword, "newpass1");
        type(forget, R.id.formConfirm, "newpass1");
        forget.findViewById(R.id.formSubmit).performClick();
        idle();
        // The failure toast names the address that was tried, and the reset screen stays open for
        // another try.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("nobody@example.com"));
        assertTrue(!forget.isFinishing());
    }

    @Test
    public void passwordIsChangedFromUserInfo() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        signUp(login, 0, "13600136000", "secret1");
        MainActivity_ main = signIn(login);
        main.findViewById(R.id.menuUserManager).performClick();
        UserInfoActivity_ info = open(main, UserInfoActivity_.class);
        // R.id.right on the user screen leads to the change-password screen.
        info.findViewById(R.id.right).performClick();
        ChangePWActivity_ change = open(info, ChangePWActivity_.class);

        type(change, R.id.oldEdittext, "secret1");
        type(change, R.id.passwdEdittext, "short");
        type(change, R.id.confirmPasswdEdittext, "short");
        change.findViewById(R.id.btn_submit).performClick();
        // A five-letter password is refused as too short; the old password typed above stays in
        // place for the next try.
        assertEquals(change.getString(R.string.password_too_short), ShadowToast.getTextOfLatestToast());

        type(change, R.id.passwdEdittext, "longer1");
        type(change, R.id.confirmPasswdEdittext, "longer1");
        change.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals(change.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
        // After a change, the screen finishes and starts the login screen, so the user has to sign
        // in again.
        assertTrue(change.isFinishing());
        LoginActivity_ again = open(change, LoginActivity_.class);

        type(again, R.id.usernameEdit, "13600136000");
        type(again, R.id.pwEdit, "secret1");
        again.findViewById(R.id.btn_login_phone_or_email).performClick();
        idle();
        // The old password no longer works, and only the new one signs in.
        assertEquals(again.getString(R.string.username_or_password_error), ShadowToast.getTextOfLatestToast());
        type(again, R.id.pwEdit, "longer1");
        signIn(again);
    }

    @Test
    public void nicknameSexAndAvatarAreSaved() throws InterruptedException {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        signUp(login, 0, "13500135000", "secret1");
        MainActivity_ main = signIn(login);
        main.findViewById(R.id.menuUserManager).performClick();
        UserInfoActivity_ info = open(main, UserInfoActivity_.class);

        // A nickname made only of spaces must count as empty.
        type(info, R.id.nickNameEdittext, "  ");
        info.findViewById(R.id.btn_upload).performClick();
        assertEquals(info.getString(R.string.nickname_null), ShadowToast.getTextOfLatestToast());

        type(info, R.id.nickNameEdittext, "Ann");
        info.findViewById(R.id.female_btn).performClick();
        info.findViewById(R.id.changUserAvatarImageView).performClick();
        // The option whose type is 1 is chosen, and with it the picture shows in place; type 2
        // further down first opens the gallery picker activity.
        clickChoice((ChoiceDialog) ShadowDialog.getLatestDialog(), 1);
        assertPictureShown(info.findViewById(R.id.changUserAvatarImageView));
        info.findViewById(R.id.btn_upload).performClick();
        idle();
        // A save finishes the user screen, and the main screen then shows the new nickname and
        // avatar, with the sex stored as "f" for the female button.
        assertTrue(info.isFinishing());

        assertEquals("Ann", ((TextView) main.findViewById(R.id.menuUserNickname)).getText().toString());
        assertEquals("f", SessionManager.getInstance(main).getUser().getUser_sex());
        assertPictureShown(main.findViewById(R.id.menuUserAvatar));

        // The stored avatar reference is kept here to prove that the second upload replaces it.
        String taken = SessionManager.getInstance(main).getUser().getAvatar();
        main.findViewById(R.id.menuUserManager).performClick();
        UserInfoActivity_ again = open(main, UserInfoActivity_.class);
        assertPictureShown(again.findViewById(R.id.changUserAvatarImageView));
        again.findViewById(R.id.changUserAvatarImageView).performClick();
        clickChoice((ChoiceDialog) ShadowDialog.getLatestDialog(), 2);
        GalleryFinal.PickerActivity gallery = open(again, GalleryFinal.PickerActivity.class);
        // The picker's list of pictures is the first child under its content view, and clicking
        // position 0 picks the first picture, which must come back to the user screen as its
        // avatar.
        ListView pictures = (ListView) ((android.view.ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        pictures.performItemClick(null, 0, 0);
        assertPictureShown(again.findViewById(R.id.changUserAvatarImageView));
        again.findViewById(R.id.btn_upload).performClick();
        idle();
        assertTrue(!taken.equals(SessionManager.getInstance(main).getUser().getAvatar()));
        assertPictureShown(main.findViewById(R.id.menuUserAvatar));
        // A freshly built main screen shows the avatar too, so the avatar comes from the stored
        // session and not only from the screen that was already open.
        assertPictureShown(Robolectric.buildActivity(MainActivity_.class).setup().get().findViewById(R.id.menuUserAvatar));
    }

    /** Waits for Glide, which loads on its own threads, to put a loaded picture in the view. */
    static void assertPictureShown(android.view.View view) throws InterruptedException {
        // Up to 250 rounds of idling plus a 20 ms real sleep, about 5 s in all, because Glide
        // decodes on background threads and its result reaches the view only through the main
        // looper. Any drawable that is not a GlideDrawable keeps the loop going.
        for (int i = 0; i < 250 && !(((ImageView) view).getDrawable() instanceof GlideDrawable); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(((ImageView) view).getDrawable() instanceof GlideDrawable);
    }

    /**
     * Clicks each row of the dialog's option list whose tag is an Option of the given type, where
     * the rows are the children of the first view under the dialog's content. Matching is by type,
     * not by position; if nothing matches, nothing is clicked and the asserts that follow fail.
     */
    static void clickChoice(ChoiceDialog dialog, int type) {
        android.view.ViewGroup options = (android.view.ViewGroup) ((android.view.ViewGroup) dialog
                .findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((ChoiceDialog.Option) options.getChildAt(i).getTag()).type == type) {
                options.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void qqSignInIsBoundToANewUserAndSignsInAgain() throws InterruptedException {
        // This flow later adds a boiler, so the Wi-Fi scene must be set before any screen reads
        // it.
        wifiAround();
        DemoActivity_ demo = Robolectric.buildActivity(DemoActivity_.class).setup().get();
        demo.findViewById(R.id.loginQQ).performClick();
        idle();
        // The first sign-in with this platform account asks for a user name and a password, which
        // bind it to a new user.
        LoginOrRegister3PActivity_ bind = open(demo, LoginOrRegister3PActivity_.class);
        type(bind, R.id.userName3p, "qqfan");
        type(bind, R.id.passwd3p, "secret1");
        bind.findViewById(R.id.ok3p).performClick();
        idle();
        // The bind screen must return RESULT_OK, and startSignedIn then shows that the splash goes
        // straight to the main screen for the bound user.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        MainActivity_ main = startSignedIn();
        addBoiler(main, "BGL_0001", "wifipass");
        assertEquals(1, ((ListView) main.findViewById(R.id.deviceListView)).getAdapter().getCount());
        assertEquals("qqfan", ((TextView) main.findViewById(R.id.menuUserNickname)).getText().toString());
        main.findViewById(R.id.menuUserManager).performClick();
        UserInfoActivity_ info = open(main, UserInfoActivity_.class);
        assertEquals("qqfan", ((TextView) info.findViewById(R.id.nickNameEdittext)).getText().toString());
        signOut(main);

        demo.findViewById(R.id.loginQQ).performClick();
        idle();
        LoginOrRegister3PActivity_ signIn = open(demo, LoginOrRegister3PActivity_.class);
        // On the second sign-in the platform account is already bound, so the user-name field is
        // hidden and only the password is asked for.
        assertEquals(android.view.View.GONE, signIn.findViewById(R.id.userName3pLayout).getVisibility());
        type(signIn, R.id.passwd3p, "secret1");
        signIn.findViewById(R.id.ok3p).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        // The boiler added before signing out is still listed for the bound user.
        assertEquals(1, ((ListView) startSignedIn().findViewById(R.id.deviceListView)).getAdapter().getCount());
    }
}
