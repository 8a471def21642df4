/*
 * Lets the user change the time and temperature of one numbered slot in a device timer schedule,
 * then returns the rebuilt schedule string to the caller. setupViews reads the week, the slot
 * number and the two schedule arrays from the device's timer info, fills both pickers and records
 * the previous slot's time as a lower bound. The picker listeners keep selectedTime and
 * selectedTemp current. On confirm, isValidTime and the startValue check require the new time to
 * fall after the previous slot and before the next one. buildTimerCommand then writes the choice
 * into the shared arrays and joins them into the "data" result extra.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.widget.SNNumberPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import sdk.core.base.app.helper.TimerLabels;

@EActivity(R.layout.activity_timer_edit)
public class TimerEditActivity extends BaseControlActivity {

    @ViewById
    TextView startTimeView;

    @ViewById
    SNNumberPicker timerPicker;

    @ViewById
    SNNumberPicker tempPicker;

    @ViewById
    Button sureButton;

    @ViewById
    Button cancelButton;

    /**
     * currentNo is the 1-based slot being edited, and week chooses both the array and the position
     * within it that hold this week's lists.
     */
    private int currentNo = 0;
    private int week = 1;
    private String startTimes = "0";
    private String tempValues = "0";
    /**
     * Index 0 of each array is replaced by the on/off flag when the command is built. In the
     * 13-entry array, week w (1–4) keeps its comma-separated times at 3*(w-1)+2 and its
     * temperatures at 3*(w-1)+3. Weeks 5–7 use the 10-entry array, with w-5 in place of w-1.
     * setupViews replaces both arrays with the device's own.
     */
    private String[] timesGroup07 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String[] timesGroup08 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * 选择的时间
     */
    private int selectedTime = 1;
    /**
     * 起始时间点
     */
    private int startValue = 0;
    /**
     * 选择的温度
     */
    private String selectedTemp = "45";

    /**
     * 编辑后重新拼接成接口格式的数据
     */
    private String buildTimerCommand(String onOff) {
        // Rebuilds the week's time and temperature lists position by position, putting the picked
        // values at index currentNo-1, then joins onOff and every non-"0" entry with semicolons.
        // Example: week 1, entry 2 "03,10", entry 3 "45,50", currentNo 2, time 12 and temp "48"
        // give "03,12" and "45,48". The arrays are edited in place, so a later call starts from
        // the changed lists.
        StringBuffer result = new StringBuffer();
        //根据当前的编号，生成对应的新数据
        if (this.week >= 1 && this.week <= 4) {
            // Week 2 gives 4, so its times sit at 5 and its temperatures at 6.
            int currentTimeIndx = 3 * (week - 1) + 1;
            String[] times = timesGroup07[currentTimeIndx + 1].split(",");
            String[] temps = timesGroup07[currentTimeIndx + 2].split(",");
            // The list is restarted at i == 0 and extended with a comma after that. If currentNo-1
            // is not below the list length, no position is replaced and the lists are rebuilt
            // unchanged.
            for (int i = 0; i < times.length; i++) {
                if (i == 0) {
                    if (i == this.currentNo - 1) {
                        timesGroup07[currentTimeIndx + 1] = String.format("%02d", this.selectedTime);
                        timesGroup07[currentTimeIndx + 2] = this.selectedTemp;
                    } else {
                        timesGroup07[currentTimeIndx + 1] = times[i];
                        timesGroup07[currentTimeIndx + 2] = temps[i];
                    }
                } else {
                    if (i == this.currentNo - 1) {
                        timesGroup07[currentTimeIndx + 1] += "," + String.format("%02d", this.selectedTime);
                        timesGroup07[currentTimeIndx + 2] += "," + this.selectedTemp;
                    } else {
                        timesGroup07[currentTimeIndx + 1] += "," + times[i];
                        timesGroup07[currentTimeIndx + 2] += "," + temps[i];
                    }
                }
            }
            for (int i = 0; i < timesGroup07.length; i++) {
                if (i == 0) {
                    result.append(onOff);
                    result.append(";");
                } else {
                    // Entries equal to "0" are left out of the command entirely, not written as
                    // empty fields.
                    if (!timesGroup07[i].equals("0")) {
                        result.append(timesGroup07[i]);
                        result.append(";");
                    }
                }
            }
        } else if (this.week >= 5 && this.week <= 7) {
            // Week 7 gives 7, so its times and temperatures take indexes 8 and 9, the last two of
            // the 10-entry array.
            int currentTimeIndx = 3 * (week - 5) + 1;
            String[] times = timesGroup08[currentTimeIndx + 1].split(",");
            String[] temps = timesGroup08[currentTimeIndx + 2].split(",");
            for (int i = 0; i < times.length; i++) {
                if (i == 0) {
                    if (i == this.currentNo - 1) {
                        timesGroup08[currentTimeIndx + 1] = String.format("%02d", this.selectedTime);
                        timesGroup08[currentTimeIndx + 2] = this.selectedTemp;
                    } else {
                        timesGroup08[currentTimeIndx + 1] = times[i];
                        timesGroup08[currentTimeIndx + 2] = temps[i];
                    }
                } else {
                    if (i == this.currentNo - 1) {
                        timesGroup08[currentTimeIndx + 1] += "," + String.format("%02d", this.selectedTime);
                        timesGroup08[currentTimeIndx + 2] += "," + this.selectedTemp;
                    } else {
                        timesGroup08[currentTimeIndx + 1] += "," + times[i];
                        timesGroup08[currentTimeIndx + 2] += "," + temps[i];
                    }
                }
            }
            for (int i = 0; i < timesGroup08.length; i++) {
                if (i == 0) {
                    result.append(onOff);
                    result.append(";");
                } else {
                    if (!timesGroup08[i].equals("0")) {
                        result.append(timesGroup08[i]);
                        result.append(";");
                    }
                }
            }
        }
        // Strips the trailing semicolon. A week outside 1–7 leaves the buffer empty, and an empty
        // string is returned.
        return result.toString().length() == 0 ? result.toString() : result.toString().substring(0, result.toString().length() - 1);
    }

    /**
     * 选择的时间早于下一个圆点的时间，或时间列表已禁用
     */
    private boolean isValidTime() {
        // preTime becomes the time of the following slot, because index currentNo in the 1-based
        // slot numbering is the next entry. If that entry is missing or not a number, preTime
        // stays 1. No picker value is below 1, so in that case only a disabled time picker passes.
        int preTime = 1;
        if (this.week >= 1 && this.week <= 4) {
            // 1 + 3*(week-1) + 1 is the same times index that buildTimerCommand and setupViews
            // use.
            String[] startTimes = timesGroup07[1 + 3 * (week - 1) + 1].split(",");
            try {
                preTime = Integer.parseInt(startTimes[currentNo]);
            } catch (Exception e) {
            }
        } else if (this.week >= 5 && this.week <= 7) {
            String[] startTimes = timesGroup08[1 + 3 * (week - 5) + 1].split(",");
            try {
                preTime = Integer.parseInt(startTimes[currentNo]);
            } catch (Exception e) {
            }
        }
        // When setupViews has disabled the time picker (stored time 48), this returns true
        // whatever the time.
        return selectedTime < preTime || !timerPicker.isEnabled();
    }

    /**
     * 响应确定和取消事件
     */
    @Click({R.id.btnCancel, R.id.btnSure})
    void onSureCancelClick(View view) {
        // Both outcomes return result code 1. The caller can tell cancel from confirm only by the
        // "data" extra, which is empty on cancel.
        switch (view.getId()) {
            case R.id.btnCancel:
                setResult(1, getIntent().putExtra("data", ""));
                finish();
                break;
            case R.id.btnSure:
                if (this.isValidTime()) {
                    // startValue is the previous slot's time, or 1 for the first slot, so the new
                    // time must be strictly later. Together with isValidTime this keeps slot times
                    // increasing. Example: previous 06 and next 14 accept 7 to 13.
                    if (this.startValue >= this.selectedTime) {
                        showToastId(R.string.timer_add_05);
                    } else {
                        // "1" is put at the head of the command in place of array index 0.
                        String result = this.buildTimerCommand("1");
                        setResult(1, getIntent().putExtra("data", result));
                        finish();
                    }
                } else {
                    showToastId(R.string.timer_add_10);
                }
                break;
        }
    }

    @AfterViews
    void setupViews() {
        // Runs once views are bound. socketDevice must already hold the intent's device, because
        // every value below is read through it.
        super.onViewsBound();
        timesGroup07 = socketDevice.getTimerInfo().getAllTimes07();
        timesGroup08 = socketDevice.getTimerInfo().getAllTimes08();
        this.week = socketDevice.getTimerInfo().getWeek();
        if (this.week >= 1 && this.week <= 4) {
            startTimes = socketDevice.getTimerInfo().getAllTimes07()[1 + 3 * (week - 1) + 1];//从第一位开始
            tempValues = socketDevice.getTimerInfo().getAllTimes07()[1 + 3 * (week - 1) + 2];//从第一位开始
        } else if (this.week >= 5 && this.week <= 7) {
            startTimes = socketDevice.getTimerInfo().getAllTimes08()[1 + 3 * (week - 5) + 1];//从第一位开始
            tempValues = socketDevice.getTimerInfo().getAllTimes08()[1 + 3 * (week - 5) + 2];//从第一位开始
        }
        String[] startTimesArr = startTimes.split(",");
        currentNo = socketDevice.getTimerInfo().getCurrNo();
        try {
            //如果是第一个开启
            if (currentNo == 1) {
                startTimeView.setText(TimerLabels.startLabels[0]);
                startValue = 1;
                selectedTime = Integer.parseInt(startTimesArr[0]);
            } else {
                int preIndex = Integer.parseInt(startTimesArr[currentNo - 2]);
                startTimeView.setText(TimerLabels.startLabels[preIndex]);
                startValue = preIndex;
                selectedTime = Integer.parseInt(startTimesArr[currentNo - 1]);
            }
        } catch (Exception e) {
        }
        showTitle(this.getResources().getString(R.string.timer_auto_02) + String.valueOf(currentNo));
        List<String> timerValues = new ArrayList<String>();
        for (int i = 0; i < TimerLabels.timeLabels.length; i++) {
            timerValues.add(TimerLabels.timeLabels[i]);
        }
        // The picker's values run from 1 to timeLabels.length, so a stored numeric time is used
        // directly as the picker position and as the timeLabels entry it shows.
        timerPicker.setDisplayedValues(toStringArray(timerValues));
        timerPicker.setMinValue(1);
        timerPicker.setMaxValue(timerValues.size());
        timerPicker.setValue(selectedTime);
        timerPicker.setWrapSelectorWheel(true);
        timerPicker
                .setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hideDividerLine(timerPicker);
        timerPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {
                selectedTime = newVal;
            }
        });
        // The range depends on the device. A flag other than 4 gives 5–30 ℃ with default "25".
        // Flag 4 gives 30–80 ℃ when getTempFlag() is "1", otherwise 30–60 ℃, both with default
        // "45". end is exclusive.
        int start = 0, end = 0;
        List<String> temps = new ArrayList<String>();
        if (socketDevice.getFlag() != 4) {
            start = 5;
            end = 31;
            selectedTemp = "25";
        } else {
            start = 30;
            if (socketDevice.getTempFlag().equals("1")) {
                start = 30;
                end = 31 + 50;
                selectedTemp = "45";
            } else {
                start = 30;
                end = 31 + 30;
                selectedTemp = "45";
            }
        }
        for (int i = start; i < end; i++) {
            temps.add(String.valueOf(i) + "℃");
        }
        String[] tempsArr = tempValues.split(",");
        try {
            // The slot's stored temperature replaces the default when one exists at index
            // currentNo-1.
            selectedTemp = tempsArr[currentNo - 1];
        } catch (Exception e) {
        }
        tempPicker.setDisplayedValues(toStringArray(temps));
        tempPicker.setMinValue(1);
        tempPicker.setMaxValue(temps.size());
        // The position is 1-based. For example, "25" in the 5–30 list is position 21.
        tempPicker.setValue(indexOfValue(temps, selectedTemp));
        tempPicker.setWrapSelectorWheel(true);
        tempPicker
                .setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hideDividerLine(tempPicker);
        tempPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {
                // The range check guards temps.get. Stripping ℃ leaves the bare number that goes
                // into the command.
                if (newVal >= 1 && newVal <= temps.size()) {
                    selectedTemp = temps.get(newVal - 1).replace("℃", "");
                }
            }
        });
        // isValidTime reads isEnabled(), so disabling the picker here also removes its next-slot
        // limit.
        if (selectedTime == 48) {//禁用时间列表，只能选择温度。
            setPickerGrayText(timerPicker);
            timerPicker.setEnabled(false);
        }
    }

    /**
     * Returns val's 1-based position, compared after stripping ℃. Null, empty or unmatched input
     * returns 1, the first entry.
     */
    private int indexOfValue(List<String> temps, String val) {
        if (val == null || val.equals("") || temps == null) {
            return 1;
        }
        for (int i = 0; i < temps.size(); i++) {
            if (temps.get(i).replace("℃", "").equals(val)) {
                return i + 1;
            }
        }
        return 1;
    }

    /**
     * Sets each EditText child's text to the grey colour resource and redraws the picker.
     * getDeclaredField searches only the picker's own runtime class, not its superclasses. If the
     * field is not found, the exception is caught and that child keeps its colour.
     */
    private void setPickerTextColor(NumberPicker picker, int color) {
        int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                Field selectorWheelPaintField;
                try {
                    selectorWheelPaintField = picker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    // 设置文本颜色
                    ((EditText) child).setTextColor(getResources().getColor(R.color.grey));
                    // 刷新控件视图
                    picker.invalidate();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * setPickerGrayText:(设置NumberPicker 字体颜色为灰色). <br/>
     */
    private void setPickerGrayText(SNNumberPicker numberPicker) {
        // Recolours every EditText child to gray. An exception is printed and the loop continues
        // with the next child.
        int childCount = numberPicker.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = numberPicker.getChildAt(i);
            if (childAt instanceof EditText) {
                try {
                    ((EditText) childAt).setTextColor(Color
                            .parseColor("#999999"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置 NumberPicker中间分割线透明
     *
     * @param npv 将要设置透明中间分割线的NumberPicker
     */
    private void hideDividerLine(NumberPicker npv) {
        // Searches NumberPicker's own declared fields, so the private divider field is found even
        // when npv is a subclass such as SNNumberPicker. The divider is swapped for a transparent
        // drawable and the search stops at the first match. If the field is absent, nothing
        // changes.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            //找到分割线字段
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    //设置为透明
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(
                            android.R.color.transparent));
                    pf.set(npv, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Copies the list into a new String array of the same size, the type the pickers'
     * setDisplayedValues takes.
     */
    private String[] toStringArray(List<String> _data) {
        String[] count = new String[_data.size()];
        count = _data.toArray(count);
        return count;
    }
}
