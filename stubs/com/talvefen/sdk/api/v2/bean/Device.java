// Stand-in for the maker's SDK (not served): a device as the cloud describes it.
package com.talvefen.sdk.api.v2.bean;

import com.talvefen.sdk.util.LogUtil;

import java.io.Serializable;

public class Device implements Serializable {
    private String id;
    private String sn;
    private String product_id;
    private String title;
    private String online;

    public Device() {
    }

    public Device(String id, String sn) {
        this.id = id;
        this.sn = sn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** "1" online, "0" offline. */
    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void log() {
        LogUtil.log("device " + id + " " + sn + " " + title + " online " + online);
    }
}
