package com.talvefen.dongyuan.bigualu.bean;

/**
 * A command a device was sent: when (milliseconds), its code and its data.
 */
public class SocketHistory {
    private long time;
    private int cmd;
    private String data;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
