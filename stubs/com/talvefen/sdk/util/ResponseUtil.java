// Stand-in for the maker's SDK (not served): reads the cloud's error answers,
// {"error_code": n, "error_msg": "..."}; anything else (no answer at all) is the network error -1.
package com.talvefen.sdk.util;

import org.json.JSONObject;

public class ResponseUtil {
    public static int getErrorCode(String response) {
        try {
            return new JSONObject(response).getInt("error_code");
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getErrorMessage(String response) {
        try {
            return new JSONObject(response).getString("error_msg");
        } catch (Exception e) {
            return response == null ? "" : response;
        }
    }

    public static String parseErrorMessage(String response) {
        return getErrorMessage(response);
    }
}
