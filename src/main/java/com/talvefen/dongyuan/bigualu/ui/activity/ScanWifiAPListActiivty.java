/*
 * Lists Wi-Fi access points that WifiScanner finds for the two name prefixes passed to scan, shows
 * them in apListView, and switches between the list and an empty pull view depending on whether
 * any were found. A pull on either view starts a new scan. onScanResult and onScanFail close the
 * loading dialog and end the refresh. Tapping an entry opens ConfigDeviceActivity_ with that
 * entry's SSID, the available SSIDs and the current network id. A RESULT_OK coming back from it
 * finishes this activity with RESULT_OK as well.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.ui.widget.AbPullToRefreshView;
import com.talvefen.sdk.ui.widget.PullToRefreshView;
import com.talvefen.sdk.util.NetworkUtil;

import app.device.main.client.ui.adapter.ScanResultAdapter;
import lib.base.device.config.WifiScanner;
import lib.base.device.listener.WifiScanCallback;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_wifiaplist)
public class ScanWifiAPListActiivty extends BaseActivity implements AbPullToRefreshView.OnRefreshListener, WifiScanCallback {

    @ViewById
    PullToRefreshView listPullView;

    @ViewById
    PullToRefreshView emptyPullView;

    @ViewById
    ListView apListView;

    @ViewById
    TextView addAllText;

    @ViewById
    LinearLayout bottomLayout;

    /**
     * Backs apAdapter; every scan result refills this same list instead of replacing it.
     */
    List<ScanResult> scanResults;
    /**
     * Replaced by the first list of each onScanResult; it sizes and fills the SSID array sent on
     * item click.
     */
    List<ScanResult> availableResults;
    ScanResultAdapter apAdapter;
    WifiScanner wifiScanner;
    View emptyView;

    /**
     * Ends the refresh on whichever pull view is refreshing, then picks which view is visible from
     * the current scanResults.
     */
    private void refreshComplete() {

        if (listPullView != null && listPullView.isRefreshing()) {
            listPullView.finishRefresh();
        }

        if (emptyPullView != null && emptyPullView.isRefreshing()) {
            emptyPullView.finishRefresh();
        }
        showListOrEmpty();
    }

    /**
     * Inflates view_empty_ap on the first call only and returns the same view afterwards.
     */
    private View getEmptyView() {
        if (null == emptyView) {
            LayoutInflater inflater = LayoutInflater.from(this);
            emptyView = inflater.inflate(R.layout.view_empty_ap, null);

        }
        return emptyView;
    }

    private void startScan() {
        // Results and failures arrive through this activity's WifiScanCallback methods.
        wifiScanner.scan(new String[]{"DONGYUAN_", "BGL_"}, this);
    }

    @Override
    public void onRefresh(AbPullToRefreshView view) {
        startScan();
    }

    @Override
    public void onScanFail(int code) {
        dismissLoading();
        refreshComplete();
        Toast.makeText(this, "Scan fail", Toast.LENGTH_SHORT).show();

    }


    @ItemClick(R.id.apListView)
    void onApItemClick(int position) {
        // With no entries there is nothing to configure, so the tap is ignored.
        if (apAdapter.getCount() == 0) {
            return;
        }
        String[] availableSSIDs = new String[availableResults.size()];
        WifiInfo currentWifi = wifiScanner.getWifiManager().getConnectionInfo();
        // the currently connected network takes the first slot
        if (currentWifi != null && availableSSIDs.length > 0) {
            availableSSIDs[0] = NetworkUtil.getConnectedSsid(getApplicationContext());
        }

        for (int i = 0; i < availableResults.size(); i++) {
            // Slot 0 is left alone when it already holds the connected SSID. For example,
            // connected "Home" with available [A, B] gives ["Home", B]; if the connected SSID is
            // empty, the result is [A, B].
            if (!(i == 0 && !TextUtils.isEmpty(availableSSIDs[0]))) {
                availableSSIDs[i] = availableResults.get(i).SSID;
            }
        }

        // The device SSID comes from scanResults at the tapped position, and request code 1 is
        // used for the result.
        ConfigDeviceActivity_
                .intentBuilder(this)
                .deviceSsid(scanResults.get(position).SSID)

                .allSsid(availableSSIDs)
                .currentNetworkId(currentWifi.getNetworkId())
                .startForResult(1);
    }

    void showListOrEmpty() {
        // An empty result shows emptyPullView so the user can still pull to rescan.
        if (scanResults.size() == 0) {
            emptyPullView.setVisibility(View.VISIBLE);
            listPullView.setVisibility(View.GONE);
        } else {
            emptyPullView.setVisibility(View.GONE);
            listPullView.setVisibility(View.VISIBLE);
        }
    }

    @AfterViews
    void onViewsBound() {
        showTitle(R.string.device_add);

        // The adapter is built over scanResults, which onScanResult later clears and refills.
        scanResults = new ArrayList();
        apAdapter = new ScanResultAdapter(this, scanResults);
        apListView.setAdapter(apAdapter);

        listPullView.setOnRefreshListener(this);
        // Only pull-to-refresh is used here: load-more is turned off and its footer hidden on both
        // views.
        listPullView.setLoadMoreEnabled(false);
        listPullView.getFooterView().setVisibility(View.GONE);

        emptyPullView.setOnRefreshListener(this);
        emptyPullView.setLoadMoreEnabled(false);
        emptyPullView.getFooterView().setVisibility(View.GONE);

        wifiScanner = WifiScanner.getInstance(getApplicationContext());
        startScan();

        // The loading dialog is dismissed in onScanResult or onScanFail.
        showLoading(getString(R.string.wifi_scaning));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is passed on to this activity's caller before finishing; a result code of -2
        // finishes without setting a result.
        if (resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            finish();
        }
        if (resultCode == -2){
            finish();
        }
    }


    @Override
    public void onScanResult(List<ScanResult> availables, List<ScanResult> results) {
        dismissLoading();
        // Both are hidden first and shown again only when the new results are non-empty.
        addAllText.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        availableResults = availables;
        // Clearing and refilling in place keeps the list instance that the adapter was built with.
        scanResults.clear();
        scanResults.addAll(results);
        apAdapter.notifyDataSetChanged();
        refreshComplete();
        if (results != null && results.size() > 0) {
            addAllText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }
}
