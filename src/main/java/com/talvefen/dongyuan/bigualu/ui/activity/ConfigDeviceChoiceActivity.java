/*
 * Lets the user choose how to configure a device and passes a successful outcome on to its own
 * caller. Smart mode opens ConfigDeviceActivity_ with the extras this screen received, and common
 * mode opens ScanWifiAPListActiivty_; both use request code 1.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.content.Intent;
import android.view.View;

import com.talvefen.dongyuan.bigualu.R;

import lib.base.device.util.AppConfigUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_connectdevice_choice)
public class ConfigDeviceChoiceActivity extends BaseActivity {
    @Extra
    String deviceSsid;
    @Extra
    int currentNetworkId;
    @Extra
    String[] allSsid;


    @Extra
    String scanQrcode;

    @Click({R.id.smartConfig, R.id.commonConfig})
    void onModeClick(View view) {
        switch (view.getId()) {
            case R.id.smartConfig:
                // Type 3 is not 1, so the config screen shows only the phone's current SSID and
                // does not use allSsid; deviceType is fixed to "1".
                ConfigDeviceActivity_.intentBuilder(this)
                        .scanQrcode(scanQrcode)
                        .configDeviceType(3)
                        .currentNetworkId(currentNetworkId)
                        .deviceSsid(deviceSsid)
                        .allSsid(allSsid)
                        .companyId(AppConfigUtil.getCompanyId(ConfigDeviceChoiceActivity.this))
                        .deviceType("1")
                        .startForResult(1);
                break;

            case R.id.commonConfig:
                ScanWifiAPListActiivty_.intentBuilder(ConfigDeviceChoiceActivity.this)
                        .startForResult(1);
                break;
        }
    }

    @AfterViews
    void onViewsBound() {
        showTitle(R.string.config_mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK closes this screen, with RESULT_OK; RESULT_CANCELED_CODE or a back press
        // leaves it open for another attempt.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            ConfigDeviceChoiceActivity.this.finish();
        }
    }
}
