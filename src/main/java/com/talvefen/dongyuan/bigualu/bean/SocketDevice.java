package com.talvefen.dongyuan.bigualu.bean;

import com.talvefen.sdk.api.v2.bean.Device;

/**
 * A boiler of the user's list: the cloud's device with its last status record (s00), its timer flag,
 * the schedule being edited, and the heating mode flag of the status record.
 */
public class SocketDevice extends Device {
    private String deviceId;
    private String s00;
    private int flag;
    private String tempFlag;
    private TimerInfo timerInfo;

    /** The name the rename screen shows for the device. */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getS00() {
        return s00;
    }

    public void setS00(String s00) {
        this.s00 = s00;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTempFlag() {
        return tempFlag;
    }

    public void setTempFlag(String tempFlag) {
        this.tempFlag = tempFlag;
    }

    public TimerInfo getTimerInfo() {
        return timerInfo;
    }

    public void setTimerInfo(TimerInfo timerInfo) {
        this.timerInfo = timerInfo;
    }

    public boolean isOnline() {
        return "1".equals(getOnline());
    }
}
