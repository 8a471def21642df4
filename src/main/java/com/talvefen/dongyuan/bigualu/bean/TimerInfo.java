package com.talvefen.dongyuan.bigualu.bean;

import java.io.Serializable;

/**
 * The weekly schedule being edited, handed from the schedule screen to its add, edit and delete
 * screens: the day (1-7), the segment (1-based) and the days' data, days 1-4 in allTimes07 and
 * days 5-7 in allTimes08 (slot 0 a header, then per day: day number, segment ends, values).
 */
public class TimerInfo implements Serializable {
    private int week;
    private int currNo;
    private String[] allTimes07 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String[] allTimes08 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getCurrNo() {
        return currNo;
    }

    public void setCurrNo(int currNo) {
        this.currNo = currNo;
    }

    public String[] getAllTimes07() {
        return allTimes07;
    }

    public void setAllTimes07(String[] allTimes07) {
        this.allTimes07 = allTimes07;
    }

    public String[] getAllTimes08() {
        return allTimes08;
    }

    public void setAllTimes08(String[] allTimes08) {
        this.allTimes08 = allTimes08;
    }
}
