/*
 * Main device list screen with a sliding side menu. init sets up the header, requests the device
 * list through deviceAgent, binds the adapter and the pull-to-refresh views, and shows the session
 * user's avatar and nickname, which userObserver refreshes on session changes. Fetch callbacks
 * refill the shared devices list for result 2201 and drop the entry at selectedPosition for 2204.
 * Hardware commands update the online or switch state of matching devices in place. The list
 * reloads on resume when the menu is closed, on pull-down, after a RESULT_OK return and from the
 * My Device menu item. The add button asks for fine location permission before opening the Wi-Fi
 * scan screen.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.dongyuan.bigualu.ui.widget.CircleImageView_SDK;
import com.talvefen.dongyuan.bigualu.ui.widget.SlidingMenu;
import com.talvefen.sdk.api.v2.bean.Device;
import com.talvefen.sdk.hardware.HardwareCmd;
import com.talvefen.sdk.ui.widget.AbPullToRefreshView;
import com.talvefen.sdk.ui.widget.PullToRefreshView;
import com.talvefen.sdk.util.AppUtil;
import com.talvefen.sdk.util.DialogUtil;
import com.talvefen.sdk.util.JsonUtil;
import com.talvefen.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import lib.base.common.service.core.manager.ServiceManager;
import lib.base.common.service.image.ImageOptionsProvider;
import lib.base.main.app.ui.adapter.DeviceAdapter;
import lib.base.main.app.util.DeviceTypes;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseControlActivity implements AbPullToRefreshView.OnRefreshListener, DeviceAdapter.OnDeviceActionListener {

    /**
     * Links the request made in requestPermissionIfNeeded to its branch in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 0x03;

    @ViewById
    SlidingMenu slidingMenu;

    @ViewById
    ListView deviceListView;

    @ViewById
    RelativeLayout placeholderLayout;

    @ViewById
    PullToRefreshView devicePullRefresh;

    @ViewById
    PullToRefreshView emptyPullRefresh;

    @ViewById
    CircleImageView_SDK avatarView;

    @ViewById
    TextView nicknameView;

    /**
     * Reacts only to a Boolean true argument, re-reading avatar and nickname from the session; any
     * other argument is ignored.
     */
    Observer userObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (arg instanceof Boolean) {
                if (Boolean.valueOf(arg.toString())) {
                    avatarView.loadImage(sessionManager.getUser().getAvatar(), ImageOptionsProvider.getInstance(getApplicationContext()).getOptions());
                    nicknameView.setVisibility(TextUtils.isEmpty(sessionManager.getUser().getUser_nickname()) ? View.GONE : View.VISIBLE);
                    nicknameView.setText(sessionManager.getUser().getUser_nickname());
                }
            }
        }
    };

    /**
     * The same list instance is handed to DeviceAdapter, so it is changed in place (clear and
     * addAll, remove) and then notifyDataSetChanged makes the rows follow.
     */
    List<SocketDevice> devices;
    DeviceAdapter deviceAdapter;
    /**
     * Set when a delete is confirmed and read when the 2204 reply arrives, so it links the request
     * to its reply.
     */
    int selectedPosition;
    private long lastBackPressTime = 0;

    /**
     * Exactly one of the two pull-to-refresh containers is visible, chosen by whether the list is
     * empty.
     */
    void updateEmptyView() {
        if (devices.size() == 0) {
            emptyPullRefresh.setVisibility(View.VISIBLE);
            devicePullRefresh.setVisibility(View.GONE);
        } else {
            emptyPullRefresh.setVisibility(View.GONE);
            devicePullRefresh.setVisibility(View.VISIBLE);
        }
    }

    @AfterViews
    void init() {
        super.initHeader();

        showTitle(R.string.device_list_header);

        leftTitleView.setBackgroundResource(R.drawable.app_menu_selector);
        rightTitleView.setBackgroundResource(R.drawable.app_title_add_selector);
        rightTitleView.setVisibility(View.VISIBLE);
        rightText.setText(R.string.device_add);

        // Stays visible until a fetch callback calls hideProgress.
        showProgress(getString(R.string.app_loading));

        AppUtil.refresh(this);
        AppUtil.register(this);

        deviceAgent.getDeviceList();
        devices = new ArrayList<>();
        deviceAdapter = new DeviceAdapter(this, devices);
        deviceAdapter.setOnDeviceActionListener(this);
        deviceListView.setAdapter(deviceAdapter);

        devicePullRefresh.setOnRefreshListener(this);
        // Only pull-down refresh is used; each refresh re-requests the whole list through
        // onRefresh.
        devicePullRefresh.setPullUpEnabled(false);
        emptyPullRefresh.setOnRefreshListener(this);
        emptyPullRefresh.setPullUpEnabled(false);

        ServiceManager.getInstance(getApplicationContext()).start();

        avatarView.setDefaultImage(R.drawable.menu_setphoto_normal);
        avatarView.loadImage(sessionManager.getUser().getAvatar(), ImageOptionsProvider.getInstance(this).getOptions());
        nicknameView.setVisibility(TextUtils.isEmpty(sessionManager.getUser().getUser_nickname()) ? View.GONE : View.VISIBLE);
        nicknameView.setText(sessionManager.getUser().getUser_nickname());

        // Removed again in onDestroy so the session stops calling back into this activity.
        sessionManager.addObserver(userObserver);
    }

    @Click({R.id.menuUserManager, R.id.menuUserMyDevice, R.id.menuOperation, R.id.menuFault, R.id.menuSettingMaintain,
            R.id.menuSettingNotice, R.id.menuFeedBack, R.id.menuAbout, R.id.menuLogout})
    void onMenuItemClick(View view) {
        switch (view.getId()) {
            case R.id.menuAbout:
                UserHelpActivity_.intentBuilder(this).start();
                break;
            case R.id.menuFault:
                FaultActivity_.builder(this).start();
                break;
            case R.id.menuFeedBack:
                FeedBackActivity_.builder(this).start();
                break;
            case R.id.menuLogout:
                DialogUtil.buildConfirmDialog(this, getString(R.string.user_logout),
                        (dialog, which) -> sessionManager.logout()).create().show();
                break;
            case R.id.menuOperation:
                OperationActivity_.builderFor(this).start();
                break;
            case R.id.menuSettingMaintain:
                MaintainActivity_.builderFor(this).start();
                break;
            case R.id.menuSettingNotice:
                NoticeActivity_.builderFor(this).start();
                break;
            case R.id.menuUserManager:
                UserInfoActivity_.intentBuilder(this).start();
                break;
            case R.id.menuUserMyDevice:
                // close the menu and reload the device list
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.closeMenu();
                    deviceAgent.getDeviceList();
                    return;
                }
                // When the menu is already closed this item does nothing.
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftAction() {
        slidingMenu.toggle();
    }

    @Override
    public void onRightClicked(View v) {
        // A true return means a permission request was issued, and the scan screen then opens from
        // onRequestPermissionsResult instead of here.
        if (!requestPermissionIfNeeded("android.permission.ACCESS_FINE_LOCATION", PERMISSION_REQUEST_LOCATION)) {
            ScanWifiAPListActiivty_.intentBuilder(this).startForResult(1);
        }
    }

    public boolean requestPermissionIfNeeded(@NonNull String permission, int requestCode) {
        // Below Android M permissions are granted at install time, so the method returns false and
        // the caller proceeds at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, permission);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] { permission }, requestCode);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the same request code 1 as the direct path, so both launches return
                    // through onActivityResult in the same way.
                    ScanWifiAPListActiivty_.intentBuilder(this).startForResult(1);
                }
                else {
                    showToastText("请打开定位权限");
                }
            }
            break;
        }
    }

    @Override
    public void onRefresh(AbPullToRefreshView h) {
        deviceAgent.getDeviceList();
    }

    @Override
    public void onDeviceControl(int position) {
        SocketDevice device = devices.get(position);

        // Opening control also calls AppUtil.refresh, as init does before the first list request.
        if (device != null) {
            AppUtil.refresh(this);

            DeviceControlActivity_.builder(this).withSocketDevice(device).start();
        }
    }

    @Override
    public void onDeviceTitleClick(int position) {
        SocketDevice device = devices.get(position);

        if (device != null) {
            if (device.isOnline()) {
                // Overwrites the device id field on the shared list item with a display label,
                // e.g. position 0 and id "abc" give the title text followed by "1:abc"; the change
                // lasts until the next list reload.
                device.setDeviceId(getString(R.string.title_bar_text_device) + (position + 1) + ":" + device.getId());
                DeviceUpdTitleActivity_.builder(this).withSocketDevice(device).start();
            } else {
                showToastId(R.string.device_offline);
            }
        }
    }

    @Override
    public void onDeviceDelete(int position) {
        DialogUtil.buildConfirmDialog(this, getString(R.string.device_delete),
                                          (dialog, which) -> {
            // The remove request is sent only after confirmation, and the position is saved for
            // the 2204 reply, which removes that index from devices.
            deviceAgent.removeDevice(deviceAdapter.getDevice(position).getId());
            selectedPosition = position;
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any screen that returns RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            showProgress(getString(R.string.login));

            deviceAgent.getDeviceList();
        }
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.closeMenu();
        } else {
            // With a 2000 ms window, a press at t=10000 shows the toast; a second press at 11500
            // exits, while one at 12500 shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToastId(R.string.twice_click_to_exit);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        sessionManager.deleteObserver(userObserver);
        AppUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The reload is skipped while the side menu is open.
        if (!slidingMenu.isMenuShowing()) {
            deviceAgent.getDeviceList();
        }
        super.onResume();
    }

    @Override
    public void OnFetchDataSuccess(int result, int statusCode, String data) {
        hideProgress();

        switch (result) {
            case 2201: // device list
                try {
                    LogUtil.log("====" + data);
                    List<SocketDevice> list = new ArrayList<>();
                    // The reply is an array of groups, each with a type and a devices array; only
                    // groups whose type DeviceTypes accepts add their devices.
                    JSONArray groups = JSON.parseArray(data);
                    for (int i = 0; i < groups.size(); i++) {
                        JSONObject group = groups.getJSONObject(i);
                        if (DeviceTypes.isSupported(group.getString("type"))) {
                            list.addAll(JSON.parseArray(group.getJSONArray("devices").toJSONString(), SocketDevice.class));
                        }
                    }
                    // The new list is built completely before devices is cleared, so a parse error
                    // leaves the previous entries on screen.
                    devices.clear();
                    devices.addAll(list);
                    deviceAdapter.notifyDataSetChanged();
                    deviceListView.setSelection(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, so the refresh spinners stop and the empty view
                // is updated either way.
                stopRefreshing();
                break;
            case 2204: // device removed
                Device device = devices.remove(selectedPosition);
                deviceAdapter.notifyDataSetChanged();
                if (device != null) {
                    // Also drops the cached status kept for the removed device id.
                    statusHelper.removeStatus(device.getId());
                }
                updateEmptyView();
                break;
        }
    }

    @Override
    public void OnFetchDataFailed(int result, Throwable error, String data) {
        hideProgress();
        // Only list-fetch failures show a message; other failures just hide the progress.
        switch (result) {
            case 2201: // device list
                showToastText(JsonUtil.parseErrorMessage(data));
                stopRefreshing();
                break;
        }
    }

    private void stopRefreshing() {
        if (devicePullRefresh != null && devicePullRefresh.isRefreshing())
            devicePullRefresh.finishRefreshing();

        if (emptyPullRefresh != null && emptyPullRefresh.isRefreshing())
            emptyPullRefresh.finishRefreshing();

        updateEmptyView();
    }

    @Override
    public void onSwitchChanged(int position, boolean on) {
        // Sends "1" for on and "0" for off, addressed by the id of the device at that row.
        deviceCommander.sendControl(1, devices.get(position).getId(), on ? "1" : "0");
    }


    @Override
    public void onControlResult(int resultCode, int optionCode, String deviceId) {
        super.onControlResult(resultCode, optionCode, deviceId);
        LogUtil.log("optionCode=" + resultCode + ",protocol=" + optionCode);
    }

    @Override
    public void onControlFailed(int optionCode, int protocol, String deviceId) {
        LogUtil.log("optionCode=" + optionCode + ",protocol=" + protocol);
        showToastId(R.string.control_fail);
    }

    @Override
    public void onHardwareCmd(HardwareCmd cmd) {
        // Only option codes 0 (switch state) and -1 (online state) change the list; every other
        // command is ignored.
        if (!(cmd.optionCode == 0 || cmd.optionCode == -1)) {
            return;
        }

        // Scans every device, and each one whose id matches gets the new data and triggers an
        // adapter refresh.
        for (SocketDevice device : devices) {
            if (device.getId().equals(cmd.deviceId)) {
                int commandCode = cmd.optionCode;

                switch (commandCode) {
                    case -1: // online state
                        device.setOnline(cmd.data);
                        break;
                    case 0:
                        device.setS00(cmd.data);
                        break;
                }

                deviceAdapter.notifyDataSetChanged();
            }
        }
    }
}
