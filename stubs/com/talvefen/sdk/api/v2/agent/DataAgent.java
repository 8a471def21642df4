// Stand-in for the maker's SDK (not served): the data requests. 2403 command history by page,
// 2404 timer, 2405 power by day, 2406 power by month.
package com.talvefen.sdk.api.v2.agent;

import android.content.Context;

public class DataAgent extends Agent {
    public DataAgent(Context context) {
        super(context);
    }

    public void getAllHistory(String deviceId, int page) {
        answer(2403, cloud().history(token(), deviceId, page));
    }

    public void getTimer(String deviceId, String sensorId, String type) {
        answer(2404, cloud().timer(token(), deviceId, sensorId));
    }

    /** Power use by day of the month given as yyyy-MM. */
    public void getPowerDay(String deviceId, String sensor, String type, String month) {
        answer(2405, cloud().power(token(), deviceId, month));
    }

    /** Power use by month of the year given as yyyy. */
    public void getPowerMonth(String deviceId, String sensor, String type, String year) {
        answer(2406, cloud().power(token(), deviceId, year));
    }
}
