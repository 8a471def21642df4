/*
 * Drives the boiler control screen under Robolectric against the standin Cloud, whose Boiler.State
 * for the first listed device the tests read to see what a command did and write to act as changes
 * made at the boiler itself. openControl opens the screen from the first list row. A click shows a
 * popup, then ok or pick confirms it, and both end in idle before the asserts. After writing the
 * state, the tests close and reopen the screen so that it loads the state again.
 */
package com.talvefen.dongyuan.bigualu;

import static com.talvefen.dongyuan.bigualu.AccountTest.idle;
import static com.talvefen.dongyuan.bigualu.AccountUpkeepTest.open;
import static com.talvefen.dongyuan.bigualu.DeviceListTest.device;
import static com.talvefen.dongyuan.bigualu.DeviceListTest.row;
import static com.talvefen.dongyuan.bigualu.DeviceListTest.withBoilers;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.ui.activity.DeviceControlActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.MainActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.MaintainActivity_;
import com.talvefen.sdk.hardware.HardwareCmd;

import app.device.main.DeviceMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Boiler;
import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {
    /**
     * Returns the latest popup window the application shadow recorded, so every caller must run
     * after the click that shows the popup it means to use.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Clicks the given button inside the latest popup, then idles; callers rely on that before
     * they read the boiler state or the screen's texts.
     */
    static void ok(int okButton) {
        popup().getContentView().findViewById(okButton).performClick();
        idle();
    }

    /** Scrolls the popup's picker to the label given and confirms. */
    static void pick(String label, int okButton) {
        NumberPicker picker = popup().getContentView().findViewById(R.id.numberPicker);
        String[] labels = picker.getDisplayedValues();
        // Displayed labels are indexed from zero while values start at getMinValue(), so value v
        // matches labels[v - min]; with a minimum of 5, "22℃" would sit at index 17. If no label
        // matches, nothing is changed and the current value is confirmed.
        for (int value = picker.getMinValue(); value <= picker.getMaxValue(); value++) {
            if (labels[value - picker.getMinValue()].equals(label)) {
                int old = picker.getValue();
                // NumberPicker.setValue does not notify its listener, so the listener the screen
                // registered is called by hand with the old and new values; without it the screen
                // would not learn the chosen value.
                picker.setValue(value);
                shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
            }
        }
        ok(okButton);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Boiler.State boiler(MainActivity_ main) {
        return Cloud.get(main).device(device(main, 0).getId()).boiler;
    }

    static DeviceControlActivity_ openControl(MainActivity_ main) {
        row(main, 0).performClick();
        return open(main, DeviceControlActivity_.class);
    }

    @Test
    public void boilerIsSwitchedAndSet() throws InterruptedException {
        MainActivity_ main = withBoilers(1);
        DeviceControlActivity_ control = openControl(main);

        // With the boiler off, the switch asks for confirmation with confirm_msg; confirming turns
        // power on and the mode text reads status04.
        control.findViewById(R.id.btnSwitch).performClick();
        assertEquals(control.getString(R.string.confirm_msg), ((TextView) popup().getContentView().findViewById(R.id.confirm_msg_tv)).getText().toString());
        ok(R.id.ok_btn);
        assertEquals(true, boiler(main).power);
        assertEquals(control.getString(R.string.tab_main_lab_status04), text(control, R.id.txtRoomModel));

        control.findViewById(R.id.btnWinter).performClick();
        ok(R.id.ok_btn);
        assertEquals(control.getString(R.string.tab_main_lab_status01), text(control, R.id.txtRoomModel));

        control.findViewById(R.id.set_temp_rl).performClick();
        pick("45℃", R.id.heating_ok_btn);
        assertEquals("45", text(control, R.id.txtSetTemp));

        // the room thermostat's mode is chosen on the boiler's own panel
        boiler(main).pattern = "05";
        control.finish();
        // Reopened with pattern 05, the screen shows the room thermostat mode, and the same
        // temperature row now opens a picker confirmed with room_temp_ok_btn instead of
        // heating_ok_btn.
        control = openControl(main);
        assertEquals(control.getString(R.string.tab_pattem_temp), text(control, R.id.txtRoomModel));
        control.findViewById(R.id.set_temp_rl).performClick();
        pick("22℃", R.id.room_temp_ok_btn);

        control.finish();
        control = openControl(main);
        assertEquals("22", text(control, R.id.txtSetTemp));
        // The room value 22 is shown while the heating set temperature stays at the 45 chosen
        // earlier, so the room pick does not write over it.
        assertEquals(45, boiler(main).heatingSetTemp);

        control.findViewById(R.id.p2_model_btn).performClick();
        ok(R.id.ok_btn);
        assertEquals(control.getString(R.string.tab_pattem_p2), text(control, R.id.txtRoomModel));

        // Switching off asks with confirm_msg1 rather than confirm_msg, and the mode text then
        // reads Off.
        control.findViewById(R.id.btnSwitch).performClick();
        assertEquals(control.getString(R.string.confirm_msg1), ((TextView) popup().getContentView().findViewById(R.id.confirm_msg_tv)).getText().toString());
        ok(R.id.ok_btn);
        assertEquals(false, boiler(main).power);
        assertEquals("Off", text(control, R.id.txtRoomModel));
    }

    @Test
    public void offlineBoilerIsNotControlled() throws InterruptedException {
        MainActivity_ main = withBoilers(1);
        DeviceControlActivity_ control = openControl(main);
        Cloud.get(main).setOnline(device(main, 0).getId(), false);
        idle();
        int[] controls = {R.id.btnSwitch, R.id.btnWinter, R.id.btnSummer, R.id.set_temp_rl, R.id.p1_model_btn,
                R.id.p4_set_ll, R.id.heating_temp_btn, R.id.bathroom_temp_btn};
        for (int id : controls) {
            // Toasts are reset before each click so the assertion reads the toast of that click,
            // not one left from an earlier control.
            ShadowToast.reset();
            control.findViewById(id).performClick();
            assertEquals(control.getString(R.string.device_offline), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(false, boiler(main).power);

        // switched on at its own panel while away, it comes back and reports its state
        boiler(main).power = true;
        Cloud.get(main).setOnline(device(main, 0).getId(), true);
        idle();
        assertEquals(control.getString(R.string.tab_main_lab_status04), text(control, R.id.txtRoomModel));
    }

    /**
     * Returns the first label, the last label and the count; the assert that the count equals max
     * − min + 1 ties one label to each value, so 51 entries from 30℃ to 80℃ mean one per degree.
     */
    static String[] pickerLabels() {
        NumberPicker picker = popup().getContentView().findViewById(R.id.numberPicker);
        String[] labels = picker.getDisplayedValues();
        assertEquals(labels.length, picker.getMaxValue() - picker.getMinValue() + 1);
        return new String[] {labels[0], labels[labels.length - 1], String.valueOf(labels.length)};
    }

    @Test
    public void statusRecordAndPickerRanges() throws InterruptedException {
        // The state is written before the screen first opens, so season 2 with heating mode 1 is
        // what it loads, and the temperature row offers 30 to 80 ℃.
        MainActivity_ main = withBoilers(1);
        Boiler.State state = boiler(main);
        state.power = true;
        state.season = "2";
        state.heatingMode = "1";
        DeviceControlActivity_ control = openControl(main);

        control.findViewById(R.id.set_temp_rl).performClick();
        assertArrayEquals(new String[] {"30℃", "80℃", "51"}, pickerLabels());
        // closed with Back, a popup undims the screen as its buttons do
        popup().dismiss();
        assertEquals(1.0f, control.getWindow().getAttributes().alpha, 0f);
        control.findViewById(R.id.p1_model_btn).performClick();
        popup().dismiss();
        assertEquals(1.0f, control.getWindow().getAttributes().alpha, 0f);
        control.findViewById(R.id.bathroom_temp_btn).performClick();
        assertArrayEquals(new String[] {"30℃", "60℃", "31"}, pickerLabels());
        popup().dismiss();

        // a record shorter than 22 fields changes nothing
        DeviceMainFragment status = (DeviceMainFragment) control.getSupportFragmentManager().getFragments().get(0);
        String shown = text(control, R.id.txtRoomModel);
        // This record has four comma-separated fields, fewer than 22, so the mode text must stay
        // as it was.
        status.handleStatus(new HardwareCmd(device(main, 0).getId(), "0", "1", "1,2,20,18"));
        assertEquals(shown, text(control, R.id.txtRoomModel));

        // a fault shows its text and the way to the maintenance page
        state.fault = 3;
        state.heatingMode = "2";
        state.pattern = "05";
        control.finish();
        control = openControl(main);
        assertEquals(control.getString(R.string.main_fault03), text(control, R.id.txtRoomModel));
        assertEquals(View.VISIBLE, control.findViewById(R.id.btnGotoFault).getVisibility());
        control.findViewById(R.id.btnGotoFault).performClick();
        open(control, MaintainActivity_.class);

        // With the fault cleared, heating mode 2 and pattern 05, the temperature row offers 5 to
        // 30 ℃ in 26 labels, while the heating temperature button gives 30 to 60 ℃.
        state.fault = 0;
        control.finish();
        control = openControl(main);
        control.findViewById(R.id.set_temp_rl).performClick();
        assertArrayEquals(new String[] {"5℃", "30℃", "26"}, pickerLabels());
        popup().dismiss();
        control.findViewById(R.id.heating_temp_btn).performClick();
        assertArrayEquals(new String[] {"30℃", "60℃", "31"}, pickerLabels());
    }
}
