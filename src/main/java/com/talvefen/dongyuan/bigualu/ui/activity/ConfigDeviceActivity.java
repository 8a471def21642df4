/*
 * Walks the user through putting a device onto a Wi-Fi network and then registering it with the
 * server. onStartClick validates the SSID and password and executes a ConfigTask, which reports
 * back through the ConfigCallback methods. A parsed "id,sn" reply starts a one-second timer that
 * calls DeviceAgent.addDevice until the FetchDataListener callbacks settle the outcome. The wait
 * timer and the add timer advance the same elapsedSeconds counter and progress bar, so
 * configuration and registration share one 120-second budget. Failures and the start of the add
 * timer are posted to the handler, and normal outcomes end in finishConfig, which stops timers and
 * the task and sets the result.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.api.v2.agent.DeviceAgent;
import com.talvefen.sdk.api.v2.bean.Device;
import com.talvefen.sdk.ui.widget.CircleProgressBar;
import com.talvefen.sdk.util.DialogUtil;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.util.ResponseUtil;
import com.talvefen.sdk.util.WifiPasswordUtil;
import com.talvefen.sdk.volley.FetchDataListener;

import lib.base.app.common.callback.ConfigStateListener;
import lib.base.app.common.manager.DeviceListManager;
import lib.base.app.common.ui.adapter.SsidSpinnerAdapter;
import lib.base.device.bean.ConfigParams;
import lib.base.device.config.ConfigErrorHandler;
import lib.base.device.config.ConfigTask;
import lib.base.device.config.ConfigTaskFactory;
import lib.base.device.config.WifiScanner;
import lib.base.device.listener.ConfigCallback;
import lib.base.device.listener.WifiScanCallback;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemSelect;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_connectdevice)
public class ConfigDeviceActivity extends BaseActivity implements ConfigCallback, FetchDataListener, View.OnFocusChangeListener, ConfigStateListener {

    /**
     * Result code for an unsuccessful exit; -2 differs from Activity.RESULT_CANCELED (0), and
     * ConfigDeviceChoiceActivity only reacts to RESULT_OK.
     */
    public static final int RESULT_CANCELED_CODE = -2;
    @ViewById(R.id.ssidSpinner)
    Spinner ssidSpinner;
    @ViewById(R.id.ssidTV)
    TextView ssidText;
    @ViewById(R.id.pwEdit)
    EditText passwordEdit;

    @ViewById(R.id.connectWaiting)
    LinearLayout waitingLayout;

    @ViewById(R.id.connectConfig)
    LinearLayout configLayout;

    @ViewById(R.id.connectStart)
    Button startButton;

    @ViewById(R.id.connectProgress)
    CircleProgressBar progressBar;

    @ViewById(R.id.pwCheckbox)
    CheckBox showPasswordCheck;

    /**
     * Extras are copied from the launching intent by ConfigDeviceActivity_ before onCreate; each
     * keeps its field default when its key is missing.
     */
    @Extra
    String companyId;
    @Extra
    String deviceType;
    @Extra
    String deviceSsid;
    @Extra
    int currentNetworkId;
    @Extra
    String[] allSsid;

    @Extra
    String scanQrcode;


    @ViewById(R.id.pwd_rl)
    RelativeLayout passwordLayout;

    ConfigTask configTask;

    /**
     * Both come from the device's "id,sn" reply in parseDeviceInfo; onStartClick resets deviceId
     * to null so a new run's failure is not judged by a stale id.
     */
    String deviceId;
    String deviceSn;
    private SsidSpinnerAdapter ssidAdapter;
    DeviceAgent deviceAgent;

    /**
     * Each timer ticks once a second after a one-second delay, and each is created only while its
     * field is null.
     */
    Timer addDeviceTimer;
    Timer waitTimer;

    WifiManager wifiManager;

    /**
     * The getters read companyId and deviceType on every call, so they return the injected extras
     * even though this object is built during field initialization, before injection.
     */
    final ConfigParams configParams = new ConfigParams() {
        @Override
        public String getCompanyId() {
            return companyId;
        }

        @Override
        public String getDeviceType() {
            return deviceType;
        }
    };

    /**
     * Chooses both the ConfigTask variant and the SSID UI: 1 offers a list of SSIDs, any other
     * value shows only the phone's current SSID. Stays 1 when the extra is absent.
     */
    @Extra
    int configDeviceType = 1;

    /**
     * Message ids for handler; timer threads and config callbacks post these rather than finishing
     * the screen themselves.
     */
    private final int msgStartAddTimer = 101;
    private final int msgAddFailed = 102;
    private final int msgConfigFailed = 103;
    private final int msgConnectWifi = 104;
    private final int msgStartWaitTimer = 105;

    /**
     * Seconds since showConnecting, shared by both timers, so registration gets only what
     * configuration left of the 120 seconds. Example: if device info arrives at second 30, the add
     * timer has 90 more ticks before failing.
     */
    int elapsedSeconds = 0;
    private final int maxWaitSeconds = 120;

    /**
     * Decides the result in finishConfig; set on a successful add or on error code 20002.
     */
    boolean addSucceeded = false;
    /**
     * Together with a non-null deviceId, suppresses the failure toast for msgConfigFailed.
     */
    boolean routerConfigDone = false;

    /**
     * Created without a Looper argument on the thread that builds the activity, so messages run on
     * that thread's looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case msgStartAddTimer:
                    startAddDeviceTimer();
                    break;

                case msgStartWaitTimer:
                    startWaitTimer();
                    break;

                case msgAddFailed:
                    showToast(R.string.device_add_fail);
                    finishConfig();
                    break;

                case msgConfigFailed:
                    // The toast is skipped only when a device id was parsed and routerConfigDone
                    // is set; the screen closes either way.
                    if (deviceId == null || !routerConfigDone) {
                        showToast(R.string.device_config_fail);
                    }
                    finishConfig();
                    break;

                case msgConnectWifi:
                    checkConnectedSsid((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Compares the current connection with the configured SSID; contains() is used because
     * WifiInfo.getSSID wraps UTF-8 names in double quotes. On a mismatch a confirm dialog ends the
     * flow, its positive button also opening wireless settings; on a match the password is stored
     * under the SSID shown in ssidText.
     */
    private void checkConnectedSsid(String configSSID) {
        WifiInfo currentInfo = wifiManager.getConnectionInfo();
        LogUtil.debug("onConectWIFISSID==========ssid====" + configSSID);
        LogUtil.debug("onConectWIFISSID==========currentInfo.getSSID()====" + currentInfo.getSSID());

        if (!currentInfo.getSSID().contains(configSSID)) {
            DialogUtil.buildConfirmDialog(ConfigDeviceActivity.this, "所配置路由器密码错误,请检查后重试", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                    finishConfig();
                    startActivity(intent);
                }
            }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishConfig();
                }
            }).create().show();
        } else {
            WifiPasswordUtil.savePassword(ConfigDeviceActivity.this, ssidText.getText().toString(), passwordEdit.getText().toString());
        }
    }

    /**
     * Restores the password stored for this SSID, or clears the field when none is stored, then
     * puts the cursor at the end.
     */
    private void fillSavedPassword(String ssid) {
        String pw = WifiPasswordUtil.getPassword(this, ssid);
        if (!TextUtils.isEmpty(pw))
            passwordEdit.setText(pw);
        else
            passwordEdit.setText("");


        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    /**
     * Stops both timers and the task so no further tick posts a message, then finishes with
     * RESULT_OK plus a device-list refresh if addSucceeded, otherwise with RESULT_CANCELED_CODE.
     */
    private void finishConfig() {
        if (addDeviceTimer != null) {
            addDeviceTimer.cancel();
        }
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        if (configTask != null) {
            configTask.stopConfig();
        }

        if (addSucceeded) {
            DeviceListManager.getInstance().notifyChanged();
            setResult(RESULT_OK);
            ConfigDeviceActivity.this.finish();
        } else {
            setResult(RESULT_CANCELED_CODE);
            ConfigDeviceActivity.this.finish();
        }
    }

    /**
     * Resets the shared counter and swaps in the waiting layout; a bar maximum of 120 matches
     * maxWaitSeconds, so the bar is full when time runs out.
     */
    private void showConnecting() {
        elapsedSeconds = 0;
        progressBar.setMax(120);
        configLayout.setVisibility(View.GONE);
        waitingLayout.setVisibility(View.VISIBLE);

        handler.sendEmptyMessage(msgStartWaitTimer);
    }

    private void startAddDeviceTimer() {
        // start timer
        if (addDeviceTimer == null) {
            addDeviceTimer = new Timer();

            TimerTask addDeviceTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // Tick 121 is the first past the limit and posts a failure; every earlier tick
                    // sends another add request, so requests repeat each second until a
                    // FetchDataListener callback ends the flow.
                    elapsedSeconds++;
                    if (elapsedSeconds > maxWaitSeconds) {
                        handler.sendEmptyMessage(msgAddFailed);
                    } else {
                        progressBar.setProgress(elapsedSeconds);
                        Device device = new Device(deviceId, deviceSn);
                        // The scanned QR code text is sent as the product id.
                        device.setProduct_id(scanQrcode);
                        deviceAgent.addDevice(device);
                    }
                }
            };
            addDeviceTimer.schedule(addDeviceTimerTask, 1000, 1000);
        }
    }

    private void startWaitTimer() {
        // start timer
        if (waitTimer == null) {
            waitTimer = new Timer();

            TimerTask addDeviceTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // Only measures configuration time; parseDeviceInfo cancels this timer once
                    // device info arrives.
                    elapsedSeconds++;
                    if (elapsedSeconds > maxWaitSeconds) {
                        handler.sendEmptyMessage(msgConfigFailed);
                    } else {
                        progressBar.setProgress(elapsedSeconds);
                    }
                }
            };
            waitTimer.schedule(addDeviceTimerTask, 1000, 1000);
        }
    }

    @Override
    public void OnFetchDataFailed(int classifer, Throwable throwable, String error_msg) {
        // Only responses tagged 2202 are handled. Error 20002 is treated like success; any other
        // error is ignored while time remains, so the next timer tick retries the add.
        if (classifer == 2202) {
            int errorCode = ResponseUtil.getErrorCode(error_msg);
            switch (errorCode) {
                case 20002:
                    addDeviceTimer.cancel();
                    showToast(R.string.tip_device_already_exist);
                    addSucceeded = true;
                    finishConfig();
                    break;
                default:
                    // Ends the flow only when the time budget is already spent.
                    if (elapsedSeconds > maxWaitSeconds) {
                        showToast(R.string.device_add_fail);
                        finishConfig();

                    }
                    break;
            }
        }
    }

    @Override
    public void OnFetchDataSuccess(int classifer, int hashCode, String desc) {
        // A success for 2202 stops the retries and finishes with RESULT_OK.
        if (classifer == 2202) {
            addDeviceTimer.cancel();
            showToast(R.string.device_add_ok);
            addSucceeded = true;
            finishConfig();
        }
    }

    @AfterViews
    void onViewsBound() {
        showTitle(R.string.device_add);

        try {
            // Any type other than 1 uses only the current SSID; type 1 uses the allSsid extra or,
            // when that is null or empty, a fresh Wi-Fi scan.
            if (configDeviceType != 1) {
                showSingleSsid();
            } else {
                if (allSsid != null && allSsid.length > 0) {
                    showSsidSpinner();
                } else {
                    WifiScanner.getInstance(this).startScan(new WifiScanCallback() {

                        @Override
                        public void onScanResult(List<ScanResult> wifiList, List<ScanResult> newList) {
                            String[] ssids;
                            // Slot 0 holds the phone's current SSID and the first scan result is
                            // dropped in its place; with no current SSID, slot 0 keeps the first
                            // result. Example: results [A, B, C] with current X give [X, B, C];
                            // with no current SSID they give [A, B, C].
                            if (!wifiList.isEmpty()) {
                                ssids = new String[wifiList.size()];
                                ssids[0] = com.talvefen.sdk.util.AndroidUtil.getCurrentSsid(ConfigDeviceActivity.this);

                                for (int i = 0; i < wifiList.size(); i++) {
                                    if (i != 0 || ssids[0] == null)
                                        ssids[i] = wifiList.get(i).SSID;
                                }
                                allSsid = ssids;
                                showSsidSpinner();
                            } else {
                                // An empty scan and a failed scan both fall back to the current
                                // SSID.
                                showSingleSsid();
                            }
                        }

                        @Override
                        public void onScanFail(int result) {
                            showSingleSsid();
                        }
                    });
                }

            }

            wifiManager = (WifiManager) getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);

            passwordEdit.setOnFocusChangeListener(ConfigDeviceActivity.this);

            // Created up front so onStartClick can check its status; a finished task is replaced
            // there.
            configTask = ConfigTaskFactory.create(this, configDeviceType, configParams, this);
            deviceAgent = new DeviceAgent(this.getApplicationContext());
            // Add-device responses come back through OnFetchDataSuccess and OnFetchDataFailed.
            deviceAgent.registerAPIListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preselects the first SSID in ssidText and fills in the saved password for it.
     */
    void showSsidSpinner() {
        ssidAdapter = new SsidSpinnerAdapter(this.getApplicationContext(), allSsid);
        ssidAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ssidSpinner.setAdapter(ssidAdapter);
        ssidAdapter.notifyDataSetChanged();
        ssidText.setText(allSsid[0]);

        fillSavedPassword(allSsid[0]);

        ssidSpinner.setVisibility(View.VISIBLE);
        ssidText.setVisibility(View.GONE);
    }

    void showSingleSsid() {
        // Also overwrites deviceSsid, which onStartClick passes as the first argument to execute.
        deviceSsid = com.talvefen.sdk.util.AndroidUtil.getCurrentSsid(ConfigDeviceActivity.this);
        ssidText.setText(deviceSsid);
        ssidSpinner.setVisibility(View.GONE);
        ssidText.setVisibility(View.VISIBLE);
        fillSavedPassword(deviceSsid);
    }

    /**
     * Stops timers and the task but skips finishConfig, so no setResult call is made and the
     * caller gets whatever result was last set, by default Activity.RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (addDeviceTimer != null) {
            addDeviceTimer.cancel();
        }
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        if (configTask != null) {
            configTask.stopConfig();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (addDeviceTimer != null) {
            addDeviceTimer.cancel();
        }
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        deviceAgent.unRegisterAPIListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast holds because this listener is registered only on passwordEdit; focus swaps the
        // frame's background.
        switch (((EditText) v).getId()) {
            case R.id.pwEdit:
                if (hasFocus) {
                    passwordLayout.setBackgroundResource(R.drawable.input_selected);
                } else {
                    passwordLayout.setBackgroundResource(R.drawable.input_normal);
                }
                break;
        }
    }

    @Click(R.id.connectStart)
    void onStartClick() {
        // Both fields must be non-blank after trimming, and the trimmed values are what execute
        // receives.
        if (TextUtils.isEmpty(ssidText.getText().toString().trim())) {
            showToast(R.string.ssid_null);
            return;
        }

        if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            showToast(R.string.password_null);
            return;
        }

        // hide keyboard
        com.talvefen.sdk.util.AndroidUtil.hideSoftInput(ConfigDeviceActivity.this, passwordEdit);

        try {
            LogUtil.debug(configTask.getStatus().toString());
            deviceId = null;
            // A RUNNING task ignores the tap, a FINISHED one is replaced by a fresh task from the
            // factory, and a PENDING one is executed as it is.
            switch (configTask.getStatus()) {
                case PENDING:
                    break;

                case RUNNING:
                    return;

                case FINISHED:
                    configTask = ConfigTaskFactory.create(this, configDeviceType, configParams, this);
                    break;
            }
            // Arguments in order: deviceSsid, the chosen SSID, the password, and the network id as
            // a string.
            configTask.execute(deviceSsid, ssidText.getText().toString().trim(), passwordEdit.getText().toString().trim(), String.valueOf(currentNetworkId));
            showConnecting();

        } catch (Exception e) {
            e.printStackTrace();
            ConfigErrorHandler.handle();
        }
    }

    @CheckedChange({R.id.pwCheckbox})
    void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Puts the cursor back at the end after the text's display changes.
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    @Override
    public void onConfigStarted() {
        LogUtil.debug("==============");
    }

    /**
     * Failure and timeout both post msgConfigFailed, which closes the screen on the handler's
     * thread.
     */
    @Override
    public void onConfigFailed() {
        handler.sendEmptyMessage(msgConfigFailed);
    }

    @Override
    public void onConfigRunning() {
        LogUtil.debug("==============");
    }

    @Override
    public void onRssiReceived(String rssiInfo) {
    }

    @Override
    public void onConfigStopped() {
        LogUtil.debug("==============");
    }

    @Override
    public void onConfigTimeout() {
        LogUtil.debug("==============");
        handler.sendEmptyMessage(msgConfigFailed);
    }

    @ItemSelect(R.id.ssidSpinner)
    void onSsidSelected(boolean selected, int position) {
        try {
            ssidText.setText(allSsid[position]);
            fillSavedPassword(allSsid[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The success and device-info callbacks both lead into parseDeviceInfo.
     */
    @Override
    public void onConfigSuccess(String deviceInfo) {
        LogUtil.debug("=====ok===" + deviceInfo);
        parseDeviceInfo(deviceInfo);
    }

    @Override
    public void onDeviceInfoReceived(String deviceInfo) {
        parseDeviceInfo(deviceInfo);
    }

    /**
     * Expects "id,sn"; for example "D01,SN9" sets deviceId D01 and deviceSn SN9 and starts the add
     * timer. A null string or one without a comma throws and is reported as a config failure. The
     * wait timer is cancelled first, so only the add timer advances the shared counter afterwards.
     */
    void parseDeviceInfo(String info) {
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        try {
            deviceId = info.split(",")[0];
            deviceSn = info.split(",")[1];
            handler.sendEmptyMessage(msgStartAddTimer);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(msgConfigFailed);
        }
    }
}
