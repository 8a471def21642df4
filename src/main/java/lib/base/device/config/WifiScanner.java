/*
 * Runs a Wi-Fi scan and splits the results into the devices' own networks, whose names start with
 * one of the prefixes given, and all the others. getInstance keeps one scanner per application
 * context. scan sorts the results on the calling thread and posts either the two lists or a
 * refusal code to the main thread.
 */
package lib.base.device.config;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import lib.base.device.listener.WifiScanCallback;

/**
 * Scans for Wi-Fi networks and tells a device's own network (by its name's prefix) from the
 * others. The answer comes on the main thread.
 */
public class WifiScanner {
    /** startScan refused by the phone. */
    public static final int SCAN_REFUSED = 1;

    private static WifiScanner instance;

    private final Context context;
    private final WifiManager wifiManager;
    /**
     * Every callback is posted through this handler, so callers get their answers on the main
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private WifiScanner(Context context) {
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiScanner getInstance(Context context) {
        // A different application context builds a new scanner with its own WifiManager.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WifiScanner(context);
        }
        return instance;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    /** All networks, as the routers to choose from. */
    public void startScan(WifiScanCallback callback) {
        // No prefixes means isDevice is false for every network, so all of them land in the first
        // list and the device list is empty.
        scan(new String[0], callback);
    }

    public void scan(final String[] devicePrefixes, final WifiScanCallback callback) {
        // A refused scan is posted too, so the failure arrives on the main thread just like a
        // result.
        if (!wifiManager.startScan()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanFail(SCAN_REFUSED);
                }
            });
            return;
        }
        final List<ScanResult> others = new ArrayList<>();
        final List<ScanResult> devices = new ArrayList<>();
        // The results are whatever getScanResults returns at this moment, sorted before posting so
        // the lists are complete when the callback runs.
        for (ScanResult result : wifiManager.getScanResults()) {
            (isDevice(result.SSID, devicePrefixes) ? devices : others).add(result);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanResult(others, devices);
            }
        });
    }

    static boolean isDevice(String ssid, String[] prefixes) {
        for (String prefix : prefixes) {
            // A null SSID never counts as a device. With the prefix "AB", the SSID "AB12" is a
            // device and "xAB" is not.
            if (ssid != null && ssid.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
