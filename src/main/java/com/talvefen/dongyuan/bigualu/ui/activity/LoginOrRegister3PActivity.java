/*
 * Completes a third-party sign-in: with registered set it logs in with the open id and the typed
 * password, otherwise it binds the open id to a typed username and password, passing the access
 * token along. The OK click sends the request through userAgent and shows a loading indicator. The
 * reply arrives through the listener registered in onViewsBound. On success the account is saved,
 * the session user id is set and the screen closes with RESULT_OK; on failure the server's error
 * message is shown as a toast.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.bean.Account;
import com.talvefen.sdk.util.AppUtil;
import com.talvefen.sdk.util.JsonUtil;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.util.PreferenceUtil;
import com.talvefen.sdk.volley.FetchDataListener;

import lib.common.core.session.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_3p_loginregister)
public class LoginOrRegister3PActivity extends BaseActivity implements FetchDataListener {
    @Extra
    boolean registered;

    @Extra
    String openId;

    @Extra
    String accessToken;

    @Extra
    int thirdPartyId;

    @ViewById
    EditText userNameInput;

    @ViewById
    EditText passwordInput;

    @ViewById
    RelativeLayout userNameLayout;

    @ViewById
    Button okButton;

    @Click(R.id.ok3p)
    void onOkClick(View v) {
        if (registered) {
            // Only the bind branch sends the typed username and the access token; the login branch
            // needs just the open id and password.
            userAgent.login3p(thirdPartyId, openId, passwordInput.getText().toString(), this);
        } else {
            userAgent.bind3p(thirdPartyId, openId, passwordInput.getText().toString(), userNameInput.getText().toString(), accessToken, this);
        }
        AppUtil.hideSoftInput(this, userNameInput);
        AppUtil.hideSoftInput(this, passwordInput);

        showLoading(getString(R.string.app_loading));

    }

    /**
     * Reads result_data.user_name from the reply, e.g. {"result_data":{"user_name":"amy"}} gives
     * "amy"; a missing result_data throws inside the try and the method returns null.
     */
    public String parseUserName(String result) {
        String userName = null;
        try {
            JSONObject obj = new JSONObject(result);
            JSONObject mObj = obj.optJSONObject("result_data");
            userName = mObj.optString("user_name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userName;
    }

    @Override
    public void OnFetchDataSuccess(int result, int statusCode, String data) {
        dismissLoading();

        LogUtil.log("====" + data);

        String userId = JsonUtil.parseUserId(data);

        String userName = parseUserName(data);

        // A successful HTTP reply without a user id is still treated as a failed sign-in.
        if (TextUtils.isEmpty(userId)) {
            dismissLoading();
            showToast(R.string.p3_login_fail);
        } else {
            // The saved password is whatever the field holds when the reply arrives.
            PreferenceUtil.saveAccount(this, new Account(userName, passwordInput.getText().toString(), userId, openId, "", "true"));
            UserSession.setUserId(userId);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void OnFetchDataFailed(int statusCode, Throwable error, String data) {
        dismissLoading();
        showToastText(JsonUtil.parseErrorMessage(data));
    }

    @AfterViews
    void onViewsBound() {
        int titleId = registered ? R.string.p3_login_title : R.string.p3_register_title;
        showTitle(titleId);
        userNameLayout.setVisibility(registered ? View.GONE : View.VISIBLE);
        // Registering here routes agent callbacks to this screen; onDestroy unregisters it so a
        // finished activity stops receiving them.
        userAgent.registerAPIListener(this);
    }

    @Override
    protected void onDestroy() {
        userAgent.unRegisterAPIListener(this);
        super.onDestroy();
    }
}
