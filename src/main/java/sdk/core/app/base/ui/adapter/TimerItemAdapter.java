/*
 * Lists a day's timer segments as rows of a ListView, binding each TimerItem of the list it was
 * given to an item_timer row with its number, end time, temperature and check box. The adapter
 * only reports taps: a row click passes its position to the OnItemToggleListener. getView only
 * reads isChecked and never changes an item, so whoever listens must flip the item's flag and
 * redraw the list for the tick to change.
 */
package sdk.core.app.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.TimerItem;

import java.util.List;

import app.lib.core.common.util.TimerData;

/**
 * A day's segments to pick for deletion: number, end time, temperature and a tick; a tap on a row
 * goes to the listener.
 */
public class TimerItemAdapter extends BaseAdapter {

    public interface OnItemToggleListener {
        void onItemToggle(int position);
    }

    private final Context context;
    /**
     * Held as given, so changes the caller makes to this list show the next time the list view
     * redraws; getCount, getItem and getView all read it.
     */
    private final List<TimerItem> items;
    /**
     * May stay null, and taps are then ignored.
     */
    private OnItemToggleListener listener;

    public TimerItemAdapter(Context context, List<TimerItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemToggleListener(OnItemToggleListener listener) {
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
        // A recycled row is reused when the list view offers one, so every field below is set
        // again on each call, including the check box's visibility and the click listener.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_timer, parent, false);
        TimerItem item = items.get(position);
        ((TextView) row.findViewById(R.id.timerNumber)).setText(item.getIndex());
        String end;
        try {
            // The stored time is read as a 1-based index into TimerData.values, so time "3" shows
            // values[2]. A non-number, a null or an index out of range throws, and the catch then
            // shows the stored text as it is.
            end = TimerData.values[Integer.parseInt(item.getTime()) - 1];
        } catch (RuntimeException e) {
            end = item.getTime();
        }
        ((TextView) row.findViewById(R.id.timerTime)).setText(end);
        ((TextView) row.findViewById(R.id.timerValue)).setText(item.getValue() + "℃");
        CheckBox check = (CheckBox) row.findViewById(R.id.timerCheck);
        check.setVisibility(View.VISIBLE);
        check.setChecked(item.isChecked());
        // A new listener is made on each bind and captures this call's position, so a recycled row
        // reports the item it now shows.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemToggle(position);
                }
            }
        });
        return row;
    }
}
