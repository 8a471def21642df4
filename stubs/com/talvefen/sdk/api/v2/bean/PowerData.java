// Stand-in for the maker's SDK (not served): one figure of a device's power use: its date and value.
package com.talvefen.sdk.api.v2.bean;

public class PowerData {
    private String date;
    private String data;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
