/*
 * Builds, in code, a vertical panel with a labelled check box, a 24-hour time picker and seven
 * week-day boxes running Monday to Sunday. The getters and setters turn that state into strings
 * and back: the time as "HH:mm" and the week as seven '1' or '0' characters. The sensor type comes
 * from the view's tag.
 */
package com.talvefen.dongyuan.bigualu.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * One timed switching: whether it is set (a box labelled with android:text), its time and the week
 * days it repeats on. Its sensor type (android:tag) says what it switches: "1" on, "0" off.
 */
public class TimerView extends LinearLayout {
    private final CheckBox onBox;
    private final TimePicker timePicker;
    /**
     * Index 0 is Monday and index 6 is Sunday, the same order getWeek writes and setWeek reads.
     */
    private final CheckBox[] days = new CheckBox[7];

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        onBox = new CheckBox(context);
        onBox.setText(a.getText(0));
        a.recycle();
        addView(onBox);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        addView(timePicker);
        LinearLayout week = new LinearLayout(context);
        // getShortWeekdays is indexed by Calendar day numbers, and its index 0 is not a day.
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        // For i = 0 this picks names[2], Monday; for i = 6 it picks names[1], Sunday.
        for (int i = 0; i < 7; i++) {
            days[i] = new CheckBox(context);
            // Monday first: Calendar numbers Sunday 1 .. Saturday 7
            days[i].setText(names[i == 6 ? 1 : i + 2]);
            week.addView(days[i]);
        }
        addView(week);
    }

    public boolean isOn() {
        return onBox.isChecked();
    }

    public void setOn(boolean on) {
        onBox.setChecked(on);
    }

    /** "HH:mm" */
    public String getTime() {
        // Locale.US keeps the digits ASCII whatever the phone's language; 9:05 becomes "09:05".
        return String.format(Locale.US, "%02d:%02d", timePicker.getHour(), timePicker.getMinute());
    }

    public void setTime(String time) {
        // The input must have a colon with numbers on both sides. Without a colon parts[1] throws
        // ArrayIndexOutOfBoundsException, and a part that is not a number throws
        // NumberFormatException.
        String[] parts = time.split(":");
        timePicker.setHour(Integer.parseInt(parts[0]));
        timePicker.setMinute(Integer.parseInt(parts[1]));
    }

    /** Seven "1"/"0" from Monday. */
    public String getWeek() {
        StringBuilder week = new StringBuilder();
        for (CheckBox day : days) {
            // With only Monday and Friday checked the result is "1000100".
            week.append(day.isChecked() ? '1' : '0');
        }
        return week.toString();
    }

    /**
     * week must hold at least seven entries, starting with Monday, or indexing it throws.
     */
    public void setWeek(boolean[] week) {
        for (int i = 0; i < days.length; i++) {
            days[i].setChecked(week[i]);
        }
    }

    public String getSensorType() {
        // A view without a tag gives the string "null".
        return String.valueOf(getTag());
    }
}
