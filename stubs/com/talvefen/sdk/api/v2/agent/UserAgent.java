// Stand-in for the maker's SDK (not served): the account requests. 2101 sign-up, 2103 password
// reset, 2104 change password, 2105 user info saved, 2106 user info; 2107 third-party sign-in.
package com.talvefen.sdk.api.v2.agent;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvefen.sdk.volley.FetchDataListener;

import java.io.File;
import java.util.Collections;

import lib.common.core.callback.LoginCallback;
import lib.common.sdk.callback.UploadCallback;
import shared.lib.sdk.callback.ThirdPartyLoginCallback;
import standin.Cloud;
import standin.QQSignIn;

public class UserAgent extends Agent {
    public UserAgent(Context context) {
        super(context);
    }

    public void login(String userName, String password, LoginCallback callback) {
        login(userName, null, password, callback);
    }

    public void login(String phone, String areaCode, String password, final LoginCallback callback) {
        final Cloud.Reply reply = cloud().login(phone, areaCode, password);
        post(new Runnable() {
            @Override
            public void run() {
                if (reply.ok) {
                    JSONObject data = JSON.parseObject(reply.body);
                    callback.onLoginSuccess(data.getString("access_token"), data.getString("refresh_token"),
                            data.getString("user_id"));
                } else {
                    callback.onLoginFailed(reply.body);
                }
            }
        });
    }

    /** A new account: a phone number with its area code, or an e-mail address (areaCode null). */
    public void register(String userName, String areaCode, String password) {
        answer(2101, cloud().register(userName, areaCode, password));
    }

    public void resetPassword(String userName, String newPassword) {
        answer(2103, cloud().resetPassword(userName, newPassword));
    }

    public void changePasswd(String oldPassword, String newPassword) {
        answer(2104, cloud().changePassword(token(), oldPassword, newPassword));
    }

    /** Nickname and sex of the signed-in user; the first two (mail and phone) are not changed here. */
    public void changeBasicInfo_All(String email, String phone, String nickname, String sex) {
        answer(2105, cloud().changeInfo(token(), nickname, sex));
    }

    public void getUserInfo() {
        answer(2106, cloud().userInfo(token()));
    }

    public void uploadAvatar(File picture, UploadCallback callback) {
        uploadAvatar(picture, null, callback);
    }

    public void uploadAvatar(File picture, String nickname, final UploadCallback callback) {
        final Cloud.Reply reply = cloud().uploadAvatar(token(), picture);
        if (reply.ok && nickname != null) {
            cloud().changeInfo(token(), nickname, null);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (reply.ok) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(reply.body);
                }
            }
        });
    }

    public void login3p(int platform, String openId, String password, FetchDataListener listener) {
        answer(2107, cloud().login3p(platform, openId, password), Collections.singletonList(listener));
    }

    public void bind3p(int platform, String openId, String password, String userName, String accessToken,
            FetchDataListener listener) {
        answer(2107, cloud().bind3p(platform, openId, password, userName), Collections.singletonList(listener));
    }

    public void loginQQ(Activity activity, ThirdPartyLoginCallback callback) {
        QQSignIn.signIn(activity, callback);
    }
}
