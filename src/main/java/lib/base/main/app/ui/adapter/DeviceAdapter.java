/*
 * Binds each device to a row, recycling old rows, and sends taps to the screen's listener by row
 * position. The row's title, switch, delete button and body call the listener. The "more" button
 * opens a dialog that starts one of four screens for the device. The list is held as given and
 * read on every bind and click.
 */
package lib.base.main.app.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.dongyuan.bigualu.ui.activity.DaojishiActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.DingshiActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.JiliangtongjiActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.SocketHistoryActivity_;

import java.util.List;

/**
 * The rows of the device list: a device's name, whether it is online, its on/off switch (as its
 * last status record says), a delete button, and a button for the device's other screens (on and
 * off times, countdown, history, statistics).
 */
public class DeviceAdapter extends BaseAdapter {

    /** What a row asks of the screen, by the row's position. */
    public interface OnDeviceActionListener {
        void onDeviceControl(int position);

        void onDeviceTitleClick(int position);

        void onDeviceDelete(int position);

        void onSwitchChanged(int position, boolean on);
    }

    /**
     * The same context inflates rows, reads the dialog's strings and starts the screens.
     */
    private final Context context;
    private final List<SocketDevice> devices;
    /**
     * Every tap calls this listener directly, so it must be set before rows can be touched.
     */
    private OnDeviceActionListener listener;

    public DeviceAdapter(Context context, List<SocketDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setOnDeviceActionListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }

    public SocketDevice getDevice(int position) {
        return devices.get(position);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when devices move in the list.
        return position;
    }

    /** Power is the first field of the status record, "1" on. */
    static boolean isOn(SocketDevice device) {
        String record = device.getS00();
        // "1,0,..." is on; "10,..." and a bare "1" are off, because only the prefix "1," counts.
        return record != null && record.startsWith("1,");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old listeners until they are replaced below.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
        SocketDevice device = devices.get(position);

        TextView title = (TextView) row.findViewById(R.id.deviceTitle);
        title.setText(device.getTitle());
        ((TextView) row.findViewById(R.id.deviceState))
                .setText(device.isOnline() ? R.string.device_online : R.string.device_offline_short);

        CompoundButton power = (CompoundButton) row.findViewById(R.id.devicePower);
        // The old listener is removed first, so setChecked on a recycled row does not report the
        // previous row's position as a user change.
        power.setOnCheckedChangeListener(null);
        power.setChecked(isOn(device));
        // An offline device's switch still shows its last record but cannot be toggled.
        power.setEnabled(device.isOnline());
        power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
                // position is the one captured at this bind; rebinding a recycled row replaces
                // this listener with the new position.
                listener.onSwitchChanged(position, on);
            }
        });

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeviceTitleClick(position);
            }
        });
        row.findViewById(R.id.deviceDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeviceDelete(position);
            }
        });
        row.findViewById(R.id.deviceMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device is looked up at click time, so it is whatever sits at that position
                // when the tap happens.
                showMore(devices.get(position));
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeviceControl(position);
            }
        });
        return row;
    }

    private void showMore(final SocketDevice device) {
        // This order matches the switch below: 0 on and off times, 1 countdown, 2 history, 3
        // statistics.
        String[] items = {context.getString(R.string.item_dingshi), context.getString(R.string.item_daojishi),
                context.getString(R.string.item_lishijilu), context.getString(R.string.item_jiliangtongji)};
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        DingshiActivity_.builder(context).socketDevice(device).start();
                        break;
                    case 1:
                        DaojishiActivity_.newBuilder(context).withSocketDevice(device).start();
                        break;
                    case 2:
                        SocketHistoryActivity_.intent(context).setSocketDevice(device).start();
                        break;
                    // The statistics screen is in the default branch, so it handles index 3.
                    default:
                        JiliangtongjiActivity_.builder(context).withSocketDevice(device).start();
                        break;
                }
            }
        }).show();
    }
}
