package com.talvefen.dongyuan.bigualu.ui.activity;

import android.os.IBinder;
import android.view.View;

import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.sdk.api.v2.agent.DataAgent;
import com.talvefen.sdk.api.v2.agent.DeviceAgent;
import com.talvefen.sdk.hardware.HardwareCmd;
import com.talvefen.sdk.service.IPushCallback;
import com.talvefen.sdk.util.AppUtil;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.volley.FetchDataCallback;

import app.device.control.DeviceCommander;
import lib.base.app.common.manager.DeviceListManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * Base of the screens that control devices: the device list and one device's pages. It sends their
 * commands (deviceCommander), answers their agents' requests, and hands them what the devices
 * push, as HardwareCmd, while it is open.
 */
@EActivity
public class BaseControlActivity extends BaseFragmentActivity
        implements FetchDataCallback, IPushCallback, DeviceCommander.ControlListener {

    @Extra
    SocketDevice socketDevice;

    DeviceAgent deviceAgent;

    DataAgent dataAgent;

    DeviceCommander deviceCommander;

    DeviceListManager statusHelper;

    View leftTitleView;

    View rightTitleView;

    @Override
    public void initManagers() {
        super.initManagers();
        if (deviceAgent == null) {
            deviceAgent = new DeviceAgent(this);
            dataAgent = new DataAgent(this);
            deviceCommander = new DeviceCommander(this, this);
            statusHelper = DeviceListManager.getInstance();
            deviceAgent.registerAPIListener(this);
            dataAgent.registerAPIListener(this);
        }
    }

    /** Takes the header's buttons. */
    void initHeader() {
        leftTitleView = leftButton;
        rightTitleView = rightText;
        leftButton.setVisibility(View.VISIBLE);
    }

    /** Once the views are bound: the header, and the devices' push messages. */
    @AfterViews
    void onViewsBound() {
        initHeader();
        AppUtil.register(this);
    }

    @Override
    public void onLeftButtonClick() {
        onLeftAction();
    }

    /** The header's left button; back by default. */
    public void onLeftAction() {
        super.onLeftButtonClick();
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        onRightClicked(v);
    }

    /** The header's right button; nothing by default. */
    public void onRightClicked(View v) {
    }

    void showToastId(int resId) {
        showToast(resId);
    }

    @Override
    protected void onDestroy() {
        AppUtil.unregister(this);
        if (deviceAgent != null) {
            deviceAgent.unRegisterAPIListener(this);
            dataAgent.unRegisterAPIListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void OnFetchDataSuccess(int requestCode, int statusCode, String data) {
    }

    @Override
    public void OnFetchDataFailed(int requestCode, Throwable error, String data) {
    }

    @Override
    public void onControlResult(int optionCode, int statusCode, String deviceId) {
        hideProgress();
    }

    @Override
    public void onControlFailed(int optionCode, int errorCode, String deviceId) {
        hideProgress();
    }

    /** What a device pushed: its status record (optionCode 0), online state (-1) or an answer. */
    public void onHardwareCmd(HardwareCmd cmd) {
    }

    @Override
    public void onMessage(String message) {
        try {
            HardwareCmd cmd = HardwareCmd.parse(message);
            if (cmd.optionCode == 0) {
                statusHelper.putStatus(cmd.deviceId, cmd.data);
            }
            onHardwareCmd(cmd);
        } catch (org.json.JSONException e) {
            LogUtil.log("bad push message " + message);
        }
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
