/*
 * Turns a list of Wi-Fi scan results into plain text rows for a list view, one row per result in
 * list order, each giving the network name and signal level through a formatted string resource.
 */
package app.device.main.client.ui.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;

import java.util.List;

/**
 * The devices' own networks found by a scan: name and signal.
 */
public class ScanResultAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so changes the caller makes to this list show once the list view is told
     * to redraw.
     */
    private final List<ScanResult> results;

    public ScanResultAdapter(Context context, List<ScanResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered; the cast holds because each row this adapter
        // makes is a bare TextView.
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        // Sixteen density-independent pixels: at density 2.0 this is 32 pixels, with any fraction
        // cut off by the int cast.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        ScanResult result = results.get(position);
        row.setText(context.getString(R.string.wifi_ap_item, result.SSID, result.level));
        return row;
    }
}
