/*
 * Lets the user add one timer slot to the current day's schedule. It shows where the new slot
 * starts and offers two pickers, one for the slot's end step and one for its temperature.
 * setupViews loads times07/times08, the week and the current slot number from socketDevice and
 * seeds the pickers, and the picker listeners keep selectedNo and selectedTemp up to date. On
 * confirm, canAddSlot and the initialNo check must pass before buildTimerData splices the new slot
 * into the day's comma lists and serializes the whole table into the "data" extra of the result.
 * Cancel returns the same result code with an empty string.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.widget.SNNumberPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import sdk.core.base.app.helper.TimerLabels;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_timer_add)
public class TimerAddActivity extends BaseControlActivity {


    @ViewById
    TextView startTimeText;
    @ViewById
    SNNumberPicker timerPicker;
    @ViewById
    SNNumberPicker tempPicker;
    @ViewById
    Button sureButton;
    @ViewById
    Button cancelButton;

    private int slotIndex = 0;
    /**
     * One-based number of the slot being added, taken from the device in setupViews;
     * buildTimerData inserts the new slot at list position currentNo - 1.
     */
    private int currentNo = 0;
    private int week = 1;
    private String currentTimes = "0";
    /**
     * Table layout shared with TimerAutoActivity: entry 0 is a status placeholder, then one triple
     * per day at (week - 1) * 3 + 1 holding the day number, the comma list of slot end steps and
     * the comma list of temperatures. Days 1 to 4 live here and days 5 to 7 in times08, whose base
     * is (week - 5) * 3 + 1. An entry of "0" counts as empty and is left out of the output.
     */
    private String[] times07 = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private String[] times08 = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * One-based picker position of the chosen end step; it is written to the data as two digits,
     * so 7 becomes "07".
     */
    private int selectedNo = 1;
    /**
     * Temperature as text without the degree sign; setupViews replaces it with "25" unless the
     * device flag is 4.
     */
    private String selectedTemp = "45";
    /**
     * Picker position just after the previous slot's end, so a chosen end below it is refused on
     * confirm.
     */
    private int initialNo = 0;

    /**
     * Rebuilds the current day's two lists in place with the new slot at index currentNo - 1 and
     * returns the table as status;entry;entry..., skipping "0" entries. Example with state
     * "a,b,c,d" and currentNo 3: index 0 gives "a", 1 gives "a,b", 2 appends the new end, and 3
     * appends "c". The list keeps its length, so the last old entry "d" falls off. A week outside
     * 1 to 7 appends nothing and yields "".
     */
    private String buildTimerData(String status) {
        StringBuffer sb = new StringBuffer();
        if (week >= 1 && week <= 4) {
            int no = (week - 1) * 3 + 1;
            // Both lists are split before the loop, so the loop reads the old values while the
            // table entries are rebuilt from scratch.
            String[] state = times07[no + 1].split(",");
            String[] temp = times07[no + 2].split(",");

            // insert the new slot at position currentNo - 1, shifting the later slots back by one
            for (int index = 0; index < state.length; index++) {
                if (index == 0) {
                    times07[no + 1] = state[index];
                    times07[no + 2] = temp[index];

                } else {
                    if (index < currentNo - 1) {
                        times07[no + 1] += "," + state[index];
                        times07[no + 2] += "," + temp[index];
                    } else if (index == currentNo - 1) {
                        times07[no + 1] += "," + String.format("%02d", selectedNo);
                        times07[no + 2] += "," + selectedTemp;
                    } else {
                        if (index > currentNo - 1) {
                            // Past the insertion point each position takes the old element one
                            // before it, which shifts the old tail right by one.
                            times07[no + 1] = times07[no + 1] + "," + state[index - 1];
                            times07[no + 2] = times07[no + 2] + "," + temp[index - 1];
                        }
                    }

                }
            }

            for (int index = 0; index < times07.length; index++) {
                if (index == 0) {
                    // Entry 0 is replaced by the given status rather than the stored value.
                    sb.append(status).append(";");
                } else if (!times07[index].equals("0")) {
                    sb.append(times07[index]).append(";");
                }
            }

        } else if (week >= 5 && week <= 7) {
            // Same splice and serialization as above, applied to the days 5 to 7 table of three
            // triples.
            int no = (week - 5) * 3 + 1;
            String[] state = times08[no + 1].split(",");
            String[] temp = times08[no + 2].split(",");
            for (int index = 0; index < state.length; index++) {
                if (index == 0) {
                    times08[no + 1] = state[index];
                    times08[no + 2] = temp[index];
                } else {
                    if (index < currentNo - 1) {
                        times08[no + 1] = times08[no + 1] + "," + state[index];
                        times08[no + 2] = times08[no + 2] + "," + temp[index];
                    } else if (index == currentNo - 1) {
                        times08[no + 1] = times08[no + 1] + "," + String.format("%02d", selectedNo);
                        times08[no + 2] = times08[no + 2] + "," + selectedTemp;
                    } else {
                        if (index > currentNo - 1) {
                            times08[no + 1] = times08[no + 1] + "," + state[index - 1];
                            times08[no + 2] = times08[no + 2] + "," + temp[index - 1];
                        }
                    }
                }
            }

            for (int index = 0; index < times08.length; index++) {
                if (index == 0) {
                    sb.append(status).append(";");
                } else if (!times08[index].equals("0")) {
                    sb.append(times08[index]).append(";");
                }
            }
        }

        // Drops the final ";" added by the loop; the empty check covers the out-of-range week,
        // where nothing was appended.
        return sb.toString().length() == 0 ? sb.toString() : sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Uses the old value at the insertion position of the current day's end list as an upper bound
     * and allows the add only if selectedNo is strictly below it. For example, a stored "48" with
     * selectedNo 47 passes, while 48 fails. If that position is missing or not a number, the bound
     * falls back to 1, and since selectedNo is at least 1 the check then fails.
     */
    private boolean canAddSlot() {
        int maxSlot = 1;
        if (week >= 1 && week <= 4) {
            int no = (week - 1) * 3 + 1;
            String[] state = times07[no + 1].split(",");

            try {
                maxSlot = Integer.parseInt(state[currentNo - 1]);
            } catch (Exception e) {
                maxSlot = 1;

            }
        } else if (week >= 5 && week <= 7) {
            int no = (week - 5) * 3 + 1;
            String[] state = times08[no + 1].split(",");
            try {
                maxSlot = Integer.parseInt(state[currentNo - 1]);
            } catch (Exception e) {
                maxSlot = 1;

            }
        }

        return selectedNo < maxSlot;

    }

    /**
     * Both buttons return result code 1, so only the "data" extra differs between cancel and
     * confirm. Confirm needs room before the next stored end and an end not earlier than
     * initialNo; otherwise a toast is shown and the screen stays open.
     */
    @Click({R.id.btnSure, R.id.btnCancel})
    void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                setResult(1, getIntent().putExtra("data", ""));
                finish();
                break;
            case R.id.btnSure:
                if (canAddSlot()) {
                    if (initialNo > selectedNo) {
                        showToastId(R.string.timer_add_05);
                    } else {
                        String data = buildTimerData("1");
                        setResult(1, getIntent().putExtra("data", data));
                        finish();
                    }
                } else {
                    showToastId(R.string.timer_add_09);
                }
                break;
        }
    }

    /**
     * Loads the timer tables, week and current slot number from socketDevice before anything reads
     * them; canAddSlot and buildTimerData later work on these same arrays.
     */
    @AfterViews
    void setupViews() {
        super.onViewsBound();
        times07 = socketDevice.getTimerInfo().getAllTimes07();
        times08 = socketDevice.getTimerInfo().getAllTimes08();
        week = socketDevice.getTimerInfo().getWeek();
        if (week >= 1 && week <= 4) {
            currentTimes = socketDevice.getTimerInfo().getAllTimes07()[(week - 1) * 3 + 1 + 1];
        } else if (week >= 5 && week <= 7) {
            currentTimes = socketDevice.getTimerInfo().getAllTimes08()[(week - 5) * 3 + 1 + 1];
        }

        String[] times = currentTimes.split(",");

        currentNo = socketDevice.getTimerInfo().getCurrNo();

        // The previous slot's end, at list position currentNo - 2, is where the new slot starts:
        // its label is shown, and initialNo and selectedNo point just past it. For currentNo below
        // 2 or an unparsable entry, the exception is swallowed and the defaults 0 and 1 stay.
        try {
            int startTimeIndex = Integer.parseInt(times[currentNo - 2]);
            startTimeText.setText(TimerLabels.startLabels[startTimeIndex]);
            initialNo = startTimeIndex + 1;
            selectedNo = startTimeIndex + 1;

        } catch (Exception e) {
        }

        showTitle(getResources().getString(R.string.timer_auto_02) + String.valueOf(currentNo));


        List<String> dateName = new ArrayList<>();
        for (int i = 0; i < TimerLabels.timeLabels.length; i++) {
            dateName.add(TimerLabels.timeLabels[i]);
        }
        // Picker values run from 1 to the label count, so a picker value is a label index plus one
        // and goes straight into selectedNo.
        timerPicker.setDisplayedValues(toStringArray(dateName));
        timerPicker.setMinValue(1);
        timerPicker.setMaxValue(dateName.size());
        timerPicker.setValue(selectedNo);
        timerPicker.setWrapSelectorWheel(true);
        timerPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hideDivider(timerPicker);
        timerPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedNo = newVal;
            }
        });

        // The temperature range runs from start inclusive to end exclusive. It is 5 to 30 by
        // default, 30 to 60 when the device flag is 4, and 30 to 80 when the temp flag is also
        // "1".
        int start = 5;
        int end = 31;
        final List<String> temps = new ArrayList<>();
        if (socketDevice.getFlag() == 4) {
            start = 30;
            if (socketDevice.getTempFlag().equals("1")) {
                end = 81;
            } else {
                end = 61;
            }
        } else {
            selectedTemp = "25";
        }

        for (int i = start; i < end; i++) {
            temps.add(String.valueOf(i) + "℃");
        }

        tempPicker.setDisplayedValues(toStringArray(temps));
        tempPicker.setMinValue(1);
        tempPicker.setMaxValue(temps.size());
        // findIndex turns the default temperature into a one-based picker value. "45" sits at list
        // index 15 in the 30-based list, so the picker starts at 16; "25" in the 5-based list
        // gives 21.
        tempPicker.setValue(findIndex(temps, selectedTemp));
        tempPicker.setWrapSelectorWheel(true);
        tempPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hideDivider(tempPicker);
        tempPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Picker values are one-based, hence newVal - 1; the degree sign is stripped so
                // selectedTemp keeps the bare number form written to the data.
                if (newVal >= 1 && newVal <= temps.size()) {

                    selectedTemp = temps.get(newVal - 1).replace("℃", "");

                }
            }
        });

    }

    // makes the picker's selection divider transparent via reflection
    private void hideDivider(NumberPicker picker) {
        // Finds the private field by name among NumberPicker's declared fields. If no field has
        // that name nothing changes, and failures while setting it are only printed.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();

        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(
                            android.R.color.transparent));
                    pf.set(picker, colorDrawable);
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
     * Returns the one-based position of the label whose text, without the degree sign, equals
     * data. Null or empty input and a miss all give 1, the first entry.
     */
    private int findIndex(List<String> values, String data) {
        if (data == null || data.equals("") || values == null) {
            return 1;
        }

        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).replace("℃", "").equals(data)) {
                return i + 1;
            }
        }

        return 1;
    }

    /**
     * Copies the list into a new array of exactly its size, the form setDisplayedValues takes.
     */
    private String[] toStringArray(List<String> s) {
        String[] name = new String[s.size()];
        s.toArray(name);
        return name;
    }
}
