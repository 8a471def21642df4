// Stand-in for the maker's SDK (not served): a message from a device, pushed to the app: the
// device, the command it answers (optionCode; 0 the status record, -1 the online state), and its data.
package com.talvefen.sdk.hardware;

import org.json.JSONException;
import org.json.JSONObject;

public class HardwareCmd {
    public String deviceId;
    public int optionCode;
    public String result;
    public String data;

    public HardwareCmd(String deviceId, String optionCode, String result, String data) {
        this.deviceId = deviceId;
        this.optionCode = Integer.parseInt(optionCode);
        this.result = result;
        this.data = data;
    }

    /** The push message form: {"deviceId": .., "optionCode": .., "result": .., "data": ..}. */
    public static HardwareCmd parse(String message) throws JSONException {
        JSONObject json = new JSONObject(message);
        return new HardwareCmd(json.getString("deviceId"), json.getString("optionCode"),
                json.optString("result", "1"), json.optString("data", ""));
    }

    public String toMessage() {
        try {
            return new JSONObject().put("deviceId", deviceId).put("optionCode", String.valueOf(optionCode))
                    .put("result", result).put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
