package com.talvefen.dongyuan.bigualu.bean;

/**
 * A device's state as the cloud reports it: its last status record.
 */
public class AppNetworkStatus {
    private String s00;

    public String getS00() {
        return s00;
    }

    public void setS00(String s00) {
        this.s00 = s00;
    }
}
