/*
 * Holds one schedule segment's fields as plain strings plus a checked flag, with no checks or
 * conversions. The number, start, end and switch state fill the schedule list's rows, which join
 * start and end with " - " and add a degree sign to the switch state.
 */
package com.talvefen.dongyuan.bigualu.bean;

/**
 * One segment of a day's schedule: as listed (number, start and end time, switch state) and as
 * picked for deletion (index, end slot, value, checked).
 */
public class TimerItem {
    private String number;
    private String startTime;
    private String endTime;
    /**
     * The schedule list shows this value as a temperature: "21" appears as "21℃".
     */
    private String switchState;
    private String index;
    private String time;
    private String value;
    /**
     * False for each new item until it is set.
     */
    private boolean checked;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSwitchState() {
        return switchState;
    }

    public void setSwitchState(String switchState) {
        this.switchState = switchState;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
