/*
 * Shows sent-command records as text rows with the send time in the device's date-time format, the
 * command code and its data. replaceData and appendData change the backing list in place and do
 * not notify the list view, so callers redraw it afterwards.
 */
package app.device.main.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketHistory;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * The commands a device was sent, newest first: when, which command and its data.
 */
public class SocketHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<SocketHistory> histories;

    public SocketHistoryAdapter(Context context, List<SocketHistory> histories) {
        this.context = context;
        this.histories = histories;
    }

    /**
     * Refills the same list object rather than swapping it; an empty argument leaves the adapter
     * with no rows.
     */
    public void replaceData(List<SocketHistory> data) {
        histories.clear();
        histories.addAll(data);
    }

    /**
     * New records go after the existing ones, keeping their order.
     */
    public void appendData(List<SocketHistory> data) {
        histories.addAll(data);
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        SocketHistory history = histories.get(position);
        // The stored time is in milliseconds, which is what the Date constructor takes.
        row.setText(context.getString(R.string.history_item,
                DateFormat.getDateTimeInstance().format(new Date(history.getTime())), history.getCmd(),
                history.getData()));
        return row;
    }
}
