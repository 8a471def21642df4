package lib.base.main.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;

import java.util.List;

/**
 * The rows of the device list: a device's name, whether it is online, its on/off switch (as its
 * last status record says) and a delete button.
 */
public class DeviceAdapter extends BaseAdapter {

    /** What a row asks of the screen, by the row's position. */
    public interface OnDeviceActionListener {
        void onDeviceControl(int position);

        void onDeviceTitleClick(int position);

        void onDeviceDelete(int position);

        void onSwitchChanged(int position, boolean on);
    }

    private final Context context;
    private final List<SocketDevice> devices;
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
        return position;
    }

    /** Power is the first field of the status record, "1" on. */
    static boolean isOn(SocketDevice device) {
        String record = device.getS00();
        return record != null && record.startsWith("1,");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
        SocketDevice device = devices.get(position);

        TextView title = (TextView) row.findViewById(R.id.deviceTitle);
        title.setText(device.getTitle());
        ((TextView) row.findViewById(R.id.deviceState))
                .setText(device.isOnline() ? R.string.device_online : R.string.device_offline_short);

        CompoundButton power = (CompoundButton) row.findViewById(R.id.devicePower);
        power.setOnCheckedChangeListener(null);
        power.setChecked(isOn(device));
        power.setEnabled(device.isOnline());
        power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean on) {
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
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeviceControl(position);
            }
        });
        return row;
    }
}
