/*
 * Lists a day's schedule segments, one inflated row per TimerItem showing its number, its time
 * range and its value with a degree sign; the row layout's check box is hidden in this list. A tap
 * reports the row's position to the listener, which can be set or replaced at any time because
 * each click reads the field when it happens.
 */
package app.lib.core.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.TimerItem;

import java.util.List;

/**
 * A day's schedule: each segment's number, its start and end time and its temperature; a tap on
 * a segment goes to the listener.
 */
public class TimerListAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<TimerItem> items;
    /**
     * Null until set; taps made before then do nothing.
     */
    private OnItemClickListener listener;

    public TimerListAdapter(Context context, List<TimerItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old click listener until the one below replaces it, so a tap
        // always reports the row's current position.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_timer, parent, false);
        // Start "08:00" and end "09:29" show as "08:00 - 09:29", and a switch state of "21" shows
        // as "21℃".
        TimerItem item = items.get(position);
        ((TextView) row.findViewById(R.id.timerNumber)).setText(item.getNumber());
        ((TextView) row.findViewById(R.id.timerTime)).setText(item.getStartTime() + " - " + item.getEndTime());
        ((TextView) row.findViewById(R.id.timerValue)).setText(item.getSwitchState() + "℃");
        row.findViewById(R.id.timerCheck).setVisibility(View.GONE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return row;
    }
}
