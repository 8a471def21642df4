package app.device.control;

import android.content.Context;

import com.talvefen.sdk.api.v2.agent.DeviceAgent;
import com.talvefen.sdk.util.ResponseUtil;
import com.talvefen.sdk.volley.FetchDataListener;

/**
 * Sends a control screen's commands to a device through the cloud, and tells the screen how each
 * one went. What the device then reports comes as HardwareCmd through push.
 */
public class DeviceCommander {

    /** The screen that hears the answers. */
    public interface ControlListener {
        void onControlResult(int optionCode, int statusCode, String deviceId);

        void onControlFailed(int optionCode, int errorCode, String deviceId);
    }

    private final DeviceAgent deviceAgent;
    private final ControlListener listener;

    public DeviceCommander(Context context, ControlListener listener) {
        this.deviceAgent = new DeviceAgent(context);
        this.listener = listener;
    }

    /** A command to the device: its code and data, "-1" asking for what the device holds. */
    public void sendCommand(final int optionCode, final String deviceId, String data) {
        deviceAgent.control(deviceId, optionCode, data, new FetchDataListener() {
            @Override
            public void OnFetchDataSuccess(int requestCode, int statusCode, String answer) {
                listener.onControlResult(optionCode, statusCode, deviceId);
            }

            @Override
            public void OnFetchDataFailed(int requestCode, Throwable error, String answer) {
                listener.onControlFailed(optionCode, ResponseUtil.getErrorCode(answer), deviceId);
            }
        });
    }

    /** A switching command (power, on and off times): sent as any other command. */
    public void sendControl(int optionCode, String deviceId, String data) {
        sendCommand(optionCode, deviceId, data);
    }
}
