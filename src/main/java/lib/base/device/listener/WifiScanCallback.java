package lib.base.device.listener;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * A Wi-Fi scan's outcome: the networks found other than the devices' own, and the devices' own
 * (those whose name has one of the prefixes asked for).
 */
public interface WifiScanCallback {
    void onScanResult(List<ScanResult> availables, List<ScanResult> results);

    void onScanFail(int code);
}
