/*
 * Lets the user choose how many slots, 2 to 8, to spread evenly over the current day, and rewrites
 * that day's timer lists in one step. setupViews fills the picker and loads the device's timer
 * tables and week, and the picker listener keeps slotCount current. Confirm calls buildTimerData
 * and returns the serialized table in the "data" extra, while cancel returns an empty one.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.view.View;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_timer_auto)
public class TimerAutoActivity extends BaseControlActivity {
    @ViewById
    PickerView pickerView;

    private int week = 0;
    private String[] times07 = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String[] times08 = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};

    /**
     * Matches the picker's initial selection, index 0, which shows "2".
     */
    private int slotCount = 2;


    private String buildTimerData(String status) {
        StringBuffer sb = new StringBuffer();
        String stateStr = "";
        String tempStr = "";
        // split the 48 half-hour steps of a day evenly over the chosen number of slots
        int segmentInterval = (48 + slotCount - 1) / slotCount;
        for (int index = 0; index < slotCount; index++) {
            if (index == 0) {
                // Only the first end is zero-padded, so 8 slots give "06,12,18,24,30,36,42,48".
                stateStr = String.format("%02d", (index + 1) * segmentInterval);
                if (socketDevice.getFlag() == 4) {
                    tempStr = "45";
                } else {
                    tempStr = "25";
                }
            } else {
                stateStr = stateStr + "," + ((index + 1) * segmentInterval > 48 ? 48 : (index + 1) * segmentInterval);
                if (socketDevice.getFlag() == 4) {
                    tempStr = tempStr + ",45";
                } else {
                    tempStr = tempStr + ",25";
                }
            }
        }
        // pad the unused slots up to 8
        for (int index = 0; index < 8 - slotCount; index++) {
            // Both lists get 48 in every padded position, so each always holds 8 entries.
            stateStr += "," + 48;
            tempStr += "," + 48;
        }

        if (week >= 1 && week <= 4) {
            int no = (week - 1) * 3 + 1;
            // Overwrites the whole day triple, including the day number; other days keep their
            // stored text, and "0" entries are left out of the output.
            times07[no] = String.valueOf(week);
            times07[no + 1] = stateStr;
            times07[no + 2] = tempStr;

            for (int index = 0; index < times07.length; index++) {
                if (index == 0) {
                    sb.append(status).append(";");
                } else if (!times07[index].equals("0"))
                    sb.append(times07[index]).append(";");
            }

        } else if (week >= 5 && week <= 7) {
            int no = (week - 5) * 3 + 1;
            times08[no] = String.valueOf(week);
            times08[no + 1] = stateStr;
            times08[no + 2] = tempStr;

            for (int index = 0; index < times08.length; index++) {
                if (index == 0) {
                    sb.append(status).append(";");
                } else if (!times08[index].equals("0"))
                    sb.append(times08[index]).append(";");
            }

        }
        // Removes the trailing ";". With a week outside 1 to 7, such as the default 0, the result
        // is empty.
        return sb.toString().length() == 0 ? sb.toString() : sb.toString().substring(0, sb.toString().length() - 1);
    }


    @Click({R.id.btnSure, R.id.btnCancel})
    void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                setResult(1, getIntent().putExtra("data", ""));
                finish();
                break;
            case R.id.btnSure:
                String data = buildTimerData("1");
                setResult(1, getIntent().putExtra("data", data.toString()));
                finish();
                break;
        }
    }

    @AfterViews
    void setupViews() {
        super.onViewsBound();
        showTitle(R.string.timer_p4_btn_01);
        List<String> didiTimes = new ArrayList<>();
        for (int i = 2; i <= 8; i++) {
            didiTimes.add(String.valueOf(i));
        }
        pickerView.setData(didiTimes);
        pickerView.setSelectedIndex(0);

        pickerView.setOnValueChangeListener(new PickerView.ValueChangeListener() {
            @Override
            public void onValueChange(String value) {
                slotCount = Integer.parseInt(value);
            }
        });

        // Fetched after the picker is set up; buildTimerData later writes the chosen day into
        // these arrays.
        times07 = socketDevice.getTimerInfo().getAllTimes07();
        times08 = socketDevice.getTimerInfo().getAllTimes08();
        week = socketDevice.getTimerInfo().getWeek();
    }
}
