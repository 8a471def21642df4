// Stand-in for the maker's SDK (not served): the text of the cloud's error answers.
package com.talvefen.sdk.util;

public class MessageUtil {
    public static String getErrorMessage(String response) {
        return ResponseUtil.getErrorMessage(response);
    }

    public static String parseMessage(String response) {
        return ResponseUtil.getErrorMessage(response);
    }
}
