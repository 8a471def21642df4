/*
 * Checks adding boilers over Wi-Fi: the scan list, choosing a boiler's network, configuring it
 * with the home network's password, an empty password, a duplicate, a failed scan and the
 * smart-config route. wifiAround sets the connected network and the scan results through
 * Robolectric's WifiManager shadow. addBoiler walks from the main screen through the scan list to
 * the configuration screen, then hands each finished screen's result code back down the chain by
 * hand, because Robolectric does not deliver results on its own. AccountUpkeepTest shares these
 * static helpers.
 */
package com.talvefen.dongyuan.bigualu;

import static com.talvefen.dongyuan.bigualu.AccountTest.idle;
import static com.talvefen.dongyuan.bigualu.AccountTest.signIn;
import static com.talvefen.dongyuan.bigualu.AccountTest.signUp;
import static com.talvefen.dongyuan.bigualu.AccountTest.type;
import static com.talvefen.dongyuan.bigualu.AccountUpkeepTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.ui.activity.ConfigDeviceActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.ConfigDeviceChoiceActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.LoginActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.MainActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.ScanWifiAPListActiivty_;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AddBoilerTest {
    /** The phone is on HomeNet; two boilers' own networks and a neighbour's are around. */
    static void wifiAround() {
        Context app = RuntimeEnvironment.getApplication();
        // Fine location is granted up front, as Android requires it for reading Wi-Fi scan
        // results.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The phone is connected to HomeNet, which the configuration screens must show as the
        // network to hand to the boiler.
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(connected);
        // Four networks are in range, each with its own BSSID and a signal level in dBm, all on
        // 2412 MHz.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:00:00:00:00:01", "", -40, 2412),
                ShadowScanResult.newInstance("BGL_0001", "00:00:00:00:00:02", "", -50, 2412),
                ShadowScanResult.newInstance("Neighbour", "00:00:00:00:00:03", "", -70, 2412),
                ShadowScanResult.newInstance("DONGYUAN_0002", "00:00:00:00:00:04", "", -60, 2412)));
    }

    /** Waits for the configuration thread and the add timer, which run on their own clocks. */
    static void waitUntilFinished(Activity screen) throws InterruptedException {
        // Up to 100 rounds of a 50 ms real sleep followed by a main-looper idle, about 5 s in all,
        // because the work runs on other threads and its results land only when the looper runs.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(screen.isFinishing());
    }

    /** From the device list: scan, pick the boiler's network, connect it with the Wi-Fi password. */
    static ConfigDeviceActivity_ addBoiler(MainActivity_ main, String boilerNetwork, String password)
            throws InterruptedException {
        // R.id.right on the main screen, labelled with the add-device text, starts the scan list
        // for a result.
        main.findViewById(R.id.right).performClick();
        Intent toScan = shadowOf(main).getNextStartedActivityForResult().intent;
        ScanWifiAPListActiivty_ scan = Robolectric.buildActivity(ScanWifiAPListActiivty_.class, toScan).setup().get();
        idle();
        ListView networks = scan.findViewById(R.id.apListView);
        int position = -1;
        // Finds the row whose text starts with the wanted network name; the last match wins, and
        // with no match the position stays -1.
        for (int i = 0; i < networks.getAdapter().getCount(); i++) {
            if (((TextView) networks.getAdapter().getView(i, null, networks)).getText().toString().startsWith(boilerNetwork)) {
                position = i;
            }
        }
        networks.performItemClick(null, position, position);
        ConfigDeviceActivity_ config = open(scan, ConfigDeviceActivity_.class);
        // The configuration screen names the phone's own network, not the boiler's, as the one to
        // give the boiler.
        assertEquals("HomeNet", ((TextView) config.findViewById(R.id.ssidTV)).getText().toString());
        type(config, R.id.pwEdit, password);
        config.findViewById(R.id.connectStart).performClick();
        // With an empty password the screen refuses before starting, so there is nothing to wait
        // for; the caller reads the toast and finishes the screen itself.
        if (!password.isEmpty()) {
            waitUntilFinished(config);
            // Results go back in two steps: the configuration result goes to the scan list, then
            // the scan list's result goes to the main screen under the Intent it was started with,
            // so the main screen can update its device list.
            shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent,
                    shadowOf(config).getResultCode(), null);
            shadowOf(main).receiveResult(toScan, shadowOf(scan).getResultCode(), null);
            idle();
        }
        return config;
    }

    /**
     * Each caller gets a fresh account with an empty device list, plus the Wi-Fi scene from
     * wifiAround.
     */
    static MainActivity_ signedInWithNoDevice() {
        wifiAround();
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        signUp(login, 0, "13300133000", "secret1");
        return signIn(login);
    }

    @Test
    public void boilersAreAddedOverWifi() throws InterruptedException {
        MainActivity_ main = signedInWithNoDevice();
        assertEquals(main.getString(R.string.device_add), ((TextView) main.findViewById(R.id.right)).getText().toString());

        // An empty Wi-Fi password is refused with a toast, and the open configuration screen is
        // closed by hand before the next try.
        ConfigDeviceActivity_ refused = addBoiler(main, "BGL_0001", "");
        assertEquals(main.getString(R.string.password_null), ShadowToast.getTextOfLatestToast());
        refused.finish();

        addBoiler(main, "BGL_0001", "wifipass");
        assertEquals(main.getString(R.string.device_add_ok), ShadowToast.getTextOfLatestToast());
        ListView devices = main.findViewById(R.id.deviceListView);
        assertEquals(1, devices.getAdapter().getCount());
        assertEquals(main.getString(R.string.device_online),
                ((TextView) devices.getAdapter().getView(0, null, devices).findViewById(R.id.deviceState)).getText());

        // A network that does not start with the first boiler's name adds a second device.
        addBoiler(main, "DONGYUAN_0002", "wifipass");
        assertEquals(2, devices.getAdapter().getCount());

        // Adding the first boiler again is refused with a toast, and the list still holds two
        // devices.
        addBoiler(main, "BGL_0001", "wifipass");
        assertEquals(main.getString(R.string.tip_device_already_exist), ShadowToast.getTextOfLatestToast());
        assertEquals(2, devices.getAdapter().getCount());
    }

    @Test
    public void refusedScanSaysSo() {
        MainActivity_ main = signedInWithNoDevice();
        // startScan is made to fail, so the scan screen must show the failure toast and must not
        // leave its progress dialog showing.
        shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setStartScanSucceeds(false);
        main.findViewById(R.id.right).performClick();
        Robolectric.buildActivity(ScanWifiAPListActiivty_.class, shadowOf(main).getNextStartedActivityForResult().intent)
                .setup();
        idle();
        assertEquals("Scan fail", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void boilerIsPickedWithNoRouterAround() {
        MainActivity_ main = signedInWithNoDevice();
        // Only the boiler's network is in range, yet the configuration screen still takes HomeNet
        // from the phone's connection info.
        shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setScanResults(
                Arrays.asList(ShadowScanResult.newInstance("BGL_0001", "00:00:00:00:00:02", "", -50, 2412)));
        main.findViewById(R.id.right).performClick();
        ScanWifiAPListActiivty_ scan = Robolectric.buildActivity(ScanWifiAPListActiivty_.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        idle();
        ((ListView) scan.findViewById(R.id.apListView)).performItemClick(null, 0, 0);
        ConfigDeviceActivity_ config = open(scan, ConfigDeviceActivity_.class);
        assertEquals("HomeNet", ((TextView) config.findViewById(R.id.ssidTV)).getText().toString());
    }

    @Test
    public void smartConfigUsesThePhonesNetwork() {
        signedInWithNoDevice();
        // The choice screen is started directly from its builder's Intent, once the user is signed
        // in.
        ConfigDeviceChoiceActivity_ choice = Robolectric.buildActivity(ConfigDeviceChoiceActivity_.class,
                ConfigDeviceChoiceActivity_.newBuilder(RuntimeEnvironment.getApplication()).get()).setup().get();
        choice.findViewById(R.id.smartConfig).performClick();
        ConfigDeviceActivity_ config = open(choice, ConfigDeviceActivity_.class);
        assertEquals("HomeNet", ((TextView) config.findViewById(R.id.ssidTV)).getText().toString());
        // Smart config uses the connected network as it is, so the network picker is hidden; the
        // common route goes through the scan list instead.
        assertEquals(android.view.View.GONE, config.findViewById(R.id.ssidSpinner).getVisibility());

        choice.findViewById(R.id.commonConfig).performClick();
        open(choice, ScanWifiAPListActiivty_.class);
    }
}
