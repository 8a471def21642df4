/*
 * A test screen that exercises the SDK: password and QQ login, avatar upload, password change,
 * user-info and device-list requests, and a bound push service. initViews creates both agents,
 * registers this activity for their results and binds PushService. Results come back through
 * OnFetchDataSuccess keyed by request id: 2106 is parsed as a User, 2201 as a Device list.
 * pushService is set only while the service is connected. onDestroy unregisters the push callback,
 * unbinds the service and detaches both listeners.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.api.v2.agent.DeviceAgent;
import com.talvefen.sdk.api.v2.agent.UserAgent;
import com.talvefen.sdk.api.v2.bean.Device;
import com.talvefen.sdk.api.v2.bean.User;
import com.talvefen.sdk.service.IPushCallback;
import com.talvefen.sdk.service.IPushService;
import com.talvefen.sdk.service.PushService;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.volley.FetchDataCallback;
import com.talvefen.sdk.volley.toolbox.NetworkImageView;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import lib.common.core.callback.LoginCallback;
import shared.lib.sdk.callback.ThirdPartyLoginCallback;
import lib.common.sdk.callback.UploadCallback;
import shared.lib.sdk.net.image.RequestManager;

@EActivity(R.layout.activity_demo)
public class DemoActivity extends Activity implements FetchDataCallback {

    @ViewById
    EditText usernameInput;

    @ViewById
    EditText passwordInput;

    @ViewById
    NetworkImageView avatarView;

    UserAgent userAgent;
    DeviceAgent deviceAgent;

    @Override
    public void OnFetchDataFailed(int id, Throwable throwable, String message) {
        // Every failed request only shows its message. The request id is ignored.
        showToast(message);
    }

    @Override
    public void OnFetchDataSuccess(int id, int code, String data) {
        switch (id) {
            case 2106:
                User u = JSON.parseObject(data, User.class);
                u.log();
                // The avatar loads through the app-wide image loader from RequestManager.
                avatarView.setImageUrl(u.getAvatar(), RequestManager.getInstance(this).getImageLoader());
                break;
            case 2201:
                List<Device> devices = JSON.parseArray(data, Device.class);
                // parseArray can return null, so the log and the loop below both guard against it.
                LogUtil.log((devices == null ? "kkkkkkk" : devices.size()) + "");
                if (devices != null) for (Device device : devices) {
                    device.log();
                }
                break;
        }
    }

    @Click({2131230853, 2131230854, 2131230855})
    void onDeviceControlClick(View view) {
        switch (view.getId()) {
            case R.id.deviceControlAdd:
                // Only deviceControlAdd does anything. The other ids fall through to default.
                ScanWifiAPListActiivty_.intentBuilder(this).start();
                break;
            default:
                break;
        }
    }

    /**
     * This stays null until onServiceConnected runs, and becomes null again on disconnect. Every
     * push call checks it first.
     */
    IPushService pushService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // asInterface turns the raw binder into the IPushService proxy.
            pushService = IPushService.Stub.asInterface(iBinder);
            LogUtil.log("==========remote service bind ok");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            pushService = null;
            LogUtil.log("==========remote service unbind ok");
        }
    };

    /**
     * Each callback only toasts the event name. onMessage ignores its payload.
     */
    IPushCallback pushCallback = new IPushCallback() {
        @Override
        public void onConnected() throws RemoteException {
            showToast("onConnected");
        }

        @Override
        public void onError() throws RemoteException {
            showToast("onError");
        }

        @Override
        public void onClose() throws RemoteException {
            showToast("onClose");
        }

        @Override
        public void onMessage(String s) throws RemoteException {
            showToast("msg");
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    @AfterViews
    void initViews() {
        userAgent = new UserAgent(this);
        deviceAgent = new DeviceAgent(this);

        // Registering here lets both agents deliver results to OnFetchDataSuccess and
        // OnFetchDataFailed.
        userAgent.registerAPIListener(this);
        deviceAgent.registerAPIListener(this);

        // With BIND_AUTO_CREATE the service starts if needed. The connection arrives later, so
        // push buttons do nothing until then.
        bindService(new Intent(getApplicationContext(), PushService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Click(R.id.registerButton)
    void register() {
        RegisterChooseActivity_.intentBuilder(this).start();
    }

    @Click(R.id.loginButton)
    void login() {

        // Username and password are trimmed before being sent. Success shows the returned data in
        // a toast, and failure shows the message.
        userAgent.login(usernameInput.getText().toString().trim(), passwordInput.getText().toString().trim(),
                new LoginCallback() {
                    @Override
                    public void onLoginSuccess(String aCode, String aMessage, String aData) {
                        showToast("登录成功"+aData);
                    }

                    @Override
                    public void onLoginFailed(String aMessage) {
                        showToast(aMessage);
                    }
                });
    }

    @Click(R.id.loginButtonQq)
    void loginQQ() {

        userAgent.loginQQ(DemoActivity.this, new ThirdPartyLoginCallback() {
            @Override
            public void onSuccess(int aPlatform, boolean isFirstLogin, String aCode, String aMessage) {
                // On success the next screen gets registered = !isFirstLogin, aCode as the openId,
                // aMessage as the access token, and aPlatform as the third-party id. Failure is
                // ignored.
                LoginOrRegister3PActivity_.intentBuilder(DemoActivity.this).setRegistered(!isFirstLogin)
                        .setOpenId(aCode).setAccessToken(aMessage).setThirdPartyId(aPlatform).start();
            }

            @Override
            public void onFailure(String aMessage) {

            }
        });
    }

    @Click(R.id.uploadAvatar)
    void upload() {
        // This uploads a fixed external-storage file. Each outcome only toasts.
        userAgent.uploadAvatar(new File("/sdcard/dd.png"), new UploadCallback() {
            @Override
            public void onSuccess() {
                showToast("ok");
            }

            @Override
            public void onFailure(String s) {
                showToast("upload fail");
            }
        });
    }


    @Click(R.id.changePassword)
    void changePassword() {
        // The trimmed input goes in as the first argument. Any result comes back through the
        // registered listener.
        userAgent.changePasswd(passwordInput.getText().toString().trim(), "123456");
    }

    @Click(R.id.fetchUserInfo)
    void getUserInfo() {
        // The reply arrives in OnFetchDataSuccess under id 2106.
        userAgent.getUserInfo();
    }

    @Click(R.id.fetchDevices)
    void listDevice() {
        // The reply arrives in OnFetchDataSuccess under id 2201.
        deviceAgent.getDeviceList();
    }

    @Click(R.id.another)
    void addDevice() {
    }

    @Override
    protected void onDestroy() {
        LogUtil.log("======destroy");
        // The callback is unregistered by class name, the same key that onPushClick used to
        // register it.
        if (pushService != null) try {
            pushService.unregisterCallback(DemoActivity.class.getName());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // unbindService runs whether or not the connection ever completed.
        unbindService(serviceConnection);
        super.onDestroy();
        userAgent.unRegisterAPIListener(this);
        deviceAgent.unRegisterAPIListener(this);
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Click({R.id.pushStop, R.id.pushStart})
    void onPushClick(View button) {
        LogUtil.log("===============");
        switch (button.getId()) {
            case R.id.pushStart:
                if (pushService != null) try {
                    // The callback is registered before startPush so that connect events reach it.
                    // A RemoteException is only printed.
                    pushService.registerCallback(DemoActivity.class.getName(), pushCallback);
                    pushService.startPush();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.pushStop:
                if (pushService != null) try {
                    // Stopping leaves the callback registered. onDestroy removes it.
                    pushService.stopPush();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
