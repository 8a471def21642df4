// Stand-in for the maker's SDK (not served): reads the cloud's answers, {"result": [...]} for lists,
// {"result_data": {...}} for a user, and the error form ResponseUtil reads.
package com.talvefen.sdk.util;

import org.json.JSONObject;

public class JsonUtil {
    public static String getErrorMessage(String response) {
        return ResponseUtil.getErrorMessage(response);
    }

    public static String parseErrorMessage(String response) {
        return ResponseUtil.getErrorMessage(response);
    }

    public static String getResult(String response) {
        try {
            return new JSONObject(response).getJSONArray("result").toString();
        } catch (Exception e) {
            return "[]";
        }
    }

    public static String parseUserId(String response) {
        try {
            return new JSONObject(response).getJSONObject("result_data").optString("user_id", null);
        } catch (Exception e) {
            return null;
        }
    }
}
