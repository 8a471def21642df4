// Stand-in for the maker's SDK (not served): the device requests. 2201 list, 2202 add, 2203 edit,
// 2204 remove, 2206 status.
package com.talvefen.sdk.api.v2.agent;

import android.content.Context;

import com.talvefen.sdk.api.v2.bean.Device;
import com.talvefen.sdk.volley.FetchDataListener;

import java.util.Collections;

public class DeviceAgent extends Agent {
    public DeviceAgent(Context context) {
        super(context);
    }

    public void getDeviceList() {
        answer(2201, cloud().deviceList(token()));
    }

    public void addDevice(Device device) {
        answer(2202, cloud().addDevice(token(), device.getId(), device.getSn(), device.getProduct_id()));
    }

    public void editDevice(Device device) {
        answer(2203, cloud().editDevice(token(), device.getId(), device.getTitle()));
    }

    public void removeDevice(String id) {
        answer(2204, cloud().removeDevice(token(), id));
    }

    public void getDeviceStatus(String id) {
        answer(2206, cloud().deviceStatus(token(), id));
    }

    /** Sends one command to the device; the answer goes to the given listener only (2205). */
    public void control(String id, int code, String data, FetchDataListener listener) {
        answer(2205, cloud().control(token(), id, code, data), Collections.singletonList(listener));
    }
}
