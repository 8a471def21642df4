package lib.base.device.listener;

import lib.base.app.common.callback.ConfigStateListener;

/**
 * What a device configuration reports: its states, and its outcome, the device's answer "id,sn"
 * on success. Calls may come from any thread.
 */
public interface ConfigCallback extends ConfigStateListener {
    void onConfigSuccess(String deviceInfo);

    void onDeviceInfoReceived(String deviceInfo);

    void onConfigFailed();

    void onConfigTimeout();

    void onRssiReceived(String rssiInfo);
}
