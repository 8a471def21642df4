/*
 * Signs a user in by phone number or by user name, and routes to registration, password recovery
 * or the main screen. After views bind, the password field is masked, a UserAgent is created, and
 * any saved account is put back into the fields. Each user name edit switches loginMode depending
 * on whether the text looks like a mobile number for the current area code. The login button
 * checks the fields for that mode before calling the agent with this activity as LoginCallback.
 * Success stores the account, sets the session user id and opens the main screen. Failure clears
 * the kept credentials and shows a message chosen by error code.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.api.v2.agent.UserAgent;
import com.talvefen.sdk.bean.Account;
import com.talvefen.sdk.util.CommonUtil;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.util.MobileUtil;
import com.talvefen.sdk.util.PreferenceUtil;
import com.talvefen.sdk.util.ResponseUtil;

import lib.common.app.base.util.CountryUtil;
import lib.common.core.callback.LoginCallback;
import lib.common.core.session.UserSession;

import mdb.chosecountry.country.CountryActivity;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements LoginCallback
{

    @ViewById
    TextView areaCodeText;
    @ViewById
    EditText usernameEdit;
    @ViewById
    EditText passwordEdit;
    @ViewById
    TextView forgetPasswordText;

    /**
     * Credentials captured when a login starts. onLoginSuccess saves exactly these values and
     * onLoginFailed sets them to null.
     */
    private String username;
    private String password;

    private static final int MODE_PHONE = 1;

    private static final int MODE_USERNAME = 2;

    /**
     * Selects which check and which agent call login() uses. It is updated on every user name edit
     * and whenever a saved or registered account is loaded.
     */
    int loginMode = MODE_PHONE;


    /**
     * Time of the last back press that only showed the exit hint. 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;

    /**
     * Stores the mode that login() dispatches on and updates the area code view.
     */
    private void setLoginMode(int mode)
    {
        loginMode = mode;
        if (mode == MODE_USERNAME)
        {
            areaCodeText.setVisibility(View.GONE);
        } else
        {
            areaCodeText.setVisibility(View.GONE);
        }
    }


    private boolean loginWithUsername()
    {
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        // This mode only checks for empty fields; the text has no format check.
        if (TextUtils.isEmpty(username))
        {
            showToast(R.string.username_null);
            return false;
        } else if (TextUtils.isEmpty(password))
        {
            showToast(R.string.password_null);
            return false;
        } else
        {
            showLoading(getString(R.string.app_loading));
            // The loading indicator stays up until onLoginSuccess or onLoginFailed hides it.
            userAgent.login(username, password, this);
            return true;
        }
    }

    private String getAreaCode()
    {
        // The country picker stores the dialling code in the view's tag. Until one is picked, the
        // literal "+86" is used.
        return areaCodeText.getTag() == null ? "+86" : areaCodeText.getTag().toString();
    }


    private void login()
    {
        // Only MODE_PHONE and MODE_USERNAME are handled; any other value does nothing.
        switch (loginMode)
        {
            case MODE_PHONE:
                loginWithPhone();
                break;
            case MODE_USERNAME:
                loginWithUsername();
                break;
        }
    }

    private boolean loginWithPhone()
    {
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        // Empty fields are rejected first. Then any number that MobileUtil does not accept for the
        // current area code is rejected before a network call is made.
        if (username == null || username.equals(""))
        {
            showToast(R.string.username_null);
            return false;
        } else if (password == null || password.equals(""))
        {
            showToast(R.string.password_null);
            return false;
        } else if (!MobileUtil.isValidMobile(getAreaCode(), username))
        {
            showToast(R.string.mobile_number_not_correct);
            return false;
        } else
        {
            showLoading(getString(R.string.app_loading));
            // Phone logins send the area code along with the number.
            userAgent.login(username, getAreaCode(), password, this);
            return true;
        }
    }

    private void restoreSavedAccount()
    {
        // Pre-fills the fields from the last saved account. Nothing changes when no user name was
        // saved.
        Account savedAccount = PreferenceUtil.getAccount(this);
        String userName = savedAccount.getUserName();
        if (userName != null)
        {
            // The setText below also fires onUsernameChanged, which evaluates the mode again from
            // the same text.
            setLoginMode(MobileUtil.isMobileFormat(getAreaCode(), userName) ? MODE_PHONE : MODE_USERNAME);
            usernameEdit.setText(userName);
            usernameEdit.setSelection(userName.length());
            passwordEdit.setText(savedAccount.getPasswd());
            // The cursor goes to the end of each field. An empty or null saved password puts it at
            // 0.
            passwordEdit.setSelection(TextUtils.isEmpty(savedAccount.getPasswd()) ? 0 : savedAccount.getPasswd().length());
            areaCodeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginSuccess(String accessToken, String refreshToken, String uid)
    {
        dismissLoading();

        // username and password here are the values captured when this login started, stored
        // together with the tokens and the uid.
        Account currentAccount = new Account(username, password, uid, accessToken, refreshToken, "true");
        PreferenceUtil.saveAccount(this, currentAccount);
        UserSession.setUserId(uid);
        MainActivity_.builderFor(this).start();
        // Finishing after starting the main screen keeps back navigation from returning here.
        finish();
    }


    @Click({R.id.show_forget_password_btn, R.id.btn_login_phone_or_email, R.id.btn_new_user})
    void onViewClicked(View v)
    {
        // Dispatches on view id. Registration starts with request code 1, and its result later
        // prefills the fields.
        switch (v.getId())
        {
            case R.id.btn_new_user:
                RegisterChooseActivity_.intentBuilder(this).startForResult(1);
                break;
            case R.id.btn_login_phone_or_email:
                login();
                break;
            case R.id.show_forget_password_btn:
                ForgetChooseActivity_.builder(this).start();
                break;
            case R.id.areaCodeTV:
                // Opens the country picker with request code 12. Its result sets the area code tag
                // and the displayed name.
                Intent i = new Intent();
                i.setClass(this, CountryActivity.class);
                startActivityForResult(i, 12);
                break;
        }
    }

    @AfterTextChange(R.id.usernameEdit)
    public void onUsernameChanged()
    {
        // The text is trimmed first, so surrounding spaces do not turn a number into a user name.
        if (MobileUtil.isMobileFormat(getAreaCode(), usernameEdit.getText().toString().trim()))
        {
            setLoginMode(LoginActivity.MODE_PHONE);
        } else
        {
            setLoginMode(LoginActivity.MODE_USERNAME);
        }
    }

    @AfterViews
    void initViews()
    {
        // The typeface is reset next to the password transformation, so the masked field uses the
        // default font.
        passwordEdit.setTypeface(Typeface.DEFAULT);
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        areaCodeText.setVisibility(View.GONE);
        // The agent must exist before any login attempt, and restoreSavedAccount runs only after
        // it is created.
        userAgent = new UserAgent(this);
        restoreSavedAccount();

        CommonUtil.initialize(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 12 is the country picker and 1 is registration. Other request codes are ignored.
        switch (requestCode)
        {
            case 12:
                if (resultCode == RESULT_OK)
                {
                    // An OK reply must carry a data intent with countryNumber and countryName
                    // extras. The tag receives the value that getAreaCode returns.
                    Bundle bundle = data.getExtras();
                    String country = bundle.getString("countryNumber");
                    String countryName = bundle.getString("countryName");
                    areaCodeText.setText(countryName);
                    areaCodeText.setTag(country);
                    areaCodeText.setVisibility(View.GONE);
                }

                break;
            case 1:
                if (resultCode == RESULT_OK)
                {
                    Bundle bundle = data.getExtras();
                    String loginText = bundle.getString("login_password");
                    String userNameText = bundle.getString("login_user_name");

                    // This check uses the area code in effect before the tag is replaced below
                    // from the stored country code.
                    if (MobileUtil.isMobileFormat(getAreaCode(), userNameText))
                    {
                        setLoginMode(MODE_PHONE);
                        // The stored country code becomes the new tag, and the displayed name is
                        // looked up from it.
                        areaCodeText.setTag(PreferenceUtil.getCountryCode(this));
                        areaCodeText.setText(CountryUtil.getCountryName(this, areaCodeText.getTag().toString()));
                        areaCodeText.setVisibility(View.GONE);

                        usernameEdit.setText(userNameText);
                        usernameEdit.setSelection(TextUtils.isEmpty(userNameText) ? 0 : userNameText.length());

                        passwordEdit.setText(loginText);
                    } else
                    {
                        setLoginMode(MODE_USERNAME);
                        usernameEdit.setText(userNameText);
                        passwordEdit.setText(loginText);
                    }


                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Two back presses within 2000 ms exit. The first shows a hint and records the time; a
            // second press 1500 ms later finishes the activity, while one 2500 ms later only shows
            // the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000)
            {
                showToast(R.string.twice_click_to_exit);
                lastBackPressTime = System.currentTimeMillis();
            } else
            {
                finish();
            }
            return true;
        }
        // Keys other than the back-press handled above go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginFailed(String content)
    {
        LogUtil.log("PPPP==" + content);
        // The captured credentials are cleared on any failure.
        username = null;
        password = null;
        dismissLoading();
        // Error code 30111 shows the email-not-activated message, -1 shows the network error, and
        // any other code shows the wrong credentials message.
        if (ResponseUtil.getErrorCode(content) == 30111)
        {
            showToast(R.string.email_has_not_active);
        } else if (ResponseUtil.getErrorCode(content) == -1)
        {
            showToast(R.string.network_error);
        } else
        {
            showToast(R.string.username_or_password_error);
        }
    }
}
