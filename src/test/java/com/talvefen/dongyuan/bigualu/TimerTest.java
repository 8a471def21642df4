package com.talvefen.dongyuan.bigualu;

import static com.talvefen.dongyuan.bigualu.AccountTest.idle;
import static com.talvefen.dongyuan.bigualu.AccountUpkeepTest.open;
import static com.talvefen.dongyuan.bigualu.ControlTest.boiler;
import static com.talvefen.dongyuan.bigualu.ControlTest.openControl;
import static com.talvefen.dongyuan.bigualu.ControlTest.text;
import static com.talvefen.dongyuan.bigualu.DeviceListTest.row;
import static com.talvefen.dongyuan.bigualu.DeviceListTest.withBoilers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talvefen.dongyuan.bigualu.ui.activity.DaojishiActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.DeviceControlActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.DingshiActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.MainActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.TimerAdd1Activity_;
import com.talvefen.dongyuan.bigualu.ui.activity.TimerAddActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.TimerAutoActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.TimerDelActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.TimerEditActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.TimerP4Activity_;
import com.talvefen.dongyuan.bigualu.ui.widget.TimerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    /** Scrolls a picker to the value given, as a finger would. */
    static void scroll(Activity screen, int pickerId, int value) {
        NumberPicker picker = screen.findViewById(pickerId);
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not notify the change listener, so the listener is called by
        // hand with the old and new values; a screen that reacts only through that listener would
        // otherwise never see the change.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /** Opens a screen started for a result, lets it act, and hands its result back. */
    static <T extends Activity> T forResult(Activity from, Class<T> type) {
        // Peeked, not taken: the intent stays queued so returnResult can later take the same entry
        // and receiveResult can match it to its request code.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Lets the work the new screen posted during setup run before the test touches it.
        idle();
        return screen;
    }

    /**
     * Delivers whatever the screen set with setResult to the opener's onActivityResult, so the
     * screen's Sure button must be pressed first, or only the defaults arrive. Taking the queued
     * entry consumes the one forResult peeked, so each forResult is paired with exactly one
     * returnResult.
     */
    static void returnResult(Activity from, Activity screen) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /**
     * Counts the rows of the segment list, that is the segments of the day now shown.
     */
    static int segments(TimerP4Activity_ timers) {
        return ((ListView) timers.findViewById(R.id.lstTimerP4)).getAdapter().getCount();
    }

    /**
     * Goes from the main screen to device control and from there, through the p4_set_ll row, to
     * the weekly timer screen.
     */
    static TimerP4Activity_ openTimers(MainActivity_ main) {
        DeviceControlActivity_ control = openControl(main);
        control.findViewById(R.id.p4_set_ll).performClick();
        return open(control, TimerP4Activity_.class);
    }

    /**
     * Fills the day shown with count segments through the auto screen; the picker value is count
     * minus two, so auto(timers, 4) scrolls to 2 and four rows follow.
     */
    static void auto(TimerP4Activity_ timers, int count) {
        timers.findViewById(R.id.btnTimerAuto).performClick();
        TimerAutoActivity_ auto = forResult(timers, TimerAutoActivity_.class);
        // The auto screen's title must equal the label of the button that opened it.
        assertEquals(text(timers, R.id.btnTimerAuto), text(auto, R.id.header_title));
        scroll(auto, R.id.numberPicker, count - 2);
        auto.findViewById(R.id.btnSure).performClick();
        returnResult(timers, auto);
    }

    @Test
    public void weeklyScheduleIsMadeSavedAndShownAgain() throws InterruptedException {
        MainActivity_ main = withBoilers(1);
        boiler(main).power = true;
        TimerP4Activity_ timers = openTimers(main);
        // A new boiler has no segments for the day shown first.
        assertEquals(0, segments(timers));

        auto(timers, 4);
        assertEquals(4, segments(timers));

        // Switches to Tuesday and splits it into two segments before one more is added.
        timers.findViewById(R.id.btnWeek2).performClick();
        auto(timers, 2);
        timers.findViewById(R.id.btnTimerAdd).performClick();
        TimerAdd1Activity_ add1 = forResult(timers, TimerAdd1Activity_.class);
        assertEquals(text(timers, R.id.btnTimerAdd), text(add1, R.id.header_title));
        add1.findViewById(R.id.btnSure).performClick();
        // Confirming the first add screen opens a second one; its title "Segment 2" shows where
        // the new segment goes.
        TimerAddActivity_ add = forResult(add1, TimerAddActivity_.class);
        assertEquals("Segment 2", text(add, R.id.header_title));
        // Slot 36 sets the new segment's end; results then flow back from the inner add screen
        // first and from the outer one last, and 2 + 1 gives three rows.
        scroll(add, R.id.timerPicker, 36);
        add.findViewById(R.id.btnSure).performClick();
        returnResult(add1, add);
        returnResult(timers, add1);
        assertEquals(3, segments(timers));

        ListView list = timers.findViewById(R.id.lstTimerP4);
        // A row built by getView with no parent list fires only a click listener set on the row
        // itself, so this relies on the adapter attaching one to each row; index 1 is the second
        // segment.
        list.getAdapter().getView(1, null, list).performClick();
        TimerEditActivity_ edit = forResult(timers, TimerEditActivity_.class);
        // Picker value 21 is what the row then shows as 50℃.
        scroll(edit, R.id.tempPicker, 21);
        edit.findViewById(R.id.btnSure).performClick();
        returnResult(timers, edit);
        // The row is built again from the adapter after the result, since only a fresh view
        // reflects the edited value.
        assertEquals("50℃", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.timerValue)).getText());

        timers.findViewById(R.id.btnWeek1).performClick();
        // Back on Monday, the delete screen is opened; pressing Sure with no row chosen only shows
        // the timer_del_msg02 toast and keeps the screen open.
        timers.findViewById(R.id.btnTimerDel).performClick();
        TimerDelActivity_ del = forResult(timers, TimerDelActivity_.class);
        del.findViewById(R.id.btnSure).performClick();
        assertEquals(del.getString(R.string.timer_del_msg02), ShadowToast.getTextOfLatestToast());
        ListView rows = del.findViewById(R.id.lstTimerView);
        // Choosing the second row and confirming removes it, so four segments become three.
        rows.getAdapter().getView(1, null, rows).performClick();
        del.findViewById(R.id.btnSure).performClick();
        returnResult(timers, del);
        assertEquals(3, segments(timers));

        // Saving writes the edited days into the boiler; each day holds eight segment ends in
        // half-hour slots, padded with 48, then eight temperatures, so Monday's 12,24,36,48 minus
        // its second end leaves 12,36,48.
        timers.findViewById(R.id.btnTimerSave).performClick();
        // Lets the posted save and its toast run before the toast is read.
        idle();
        assertEquals(timers.getString(R.string.time_save_msg), ShadowToast.getTextOfLatestToast());
        // Monday lost its second segment to the next; Tuesday got one ending at 18:00 (slot 36), then 50℃
        assertEquals("1;1;12,36,48,48,48,48,48,48;45,45,45,48,48,48,48,48;2;24,36,48,48,48,48,48,48;45,50,45,48,48,48,48,48",
                boiler(main).schedules[7]);

        // A fresh timer screen reads the saved schedule back: three segments on Monday and three
        // on Tuesday.
        TimerP4Activity_ again = openTimers(main);
        assertEquals(3, segments(again));
        again.findViewById(R.id.btnWeek2).performClick();
        assertEquals(3, segments(again));
    }

    /**
     * Opens entry item of the first device row's more menu and builds whichever activity that
     * entry started, looked up by class name since each entry starts a different screen; the tests
     * use 0 for the on and off times and 1 for the countdown. A missing class becomes an
     * AssertionError, so callers need no throws clause.
     */
    static Activity openMore(MainActivity_ main, int item) {
        row(main, 0).findViewById(R.id.deviceMore).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(item);
        Intent next = shadowOf(main).getNextStartedActivity();
        try {
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes the TimePicker to be TimerView's second child; only the time changes, and whether the
     * timer is on is set apart with setOn.
     */
    static void setTime(TimerView view, int hour, int minute) {
        TimePicker picker = (TimePicker) view.getChildAt(1);
        picker.setHour(hour);
        picker.setMinute(minute);
    }

    @Test
    public void onAndOffTimesAreSetAndReadBack() throws InterruptedException {
        MainActivity_ main = withBoilers(1);
        DingshiActivity_ times = (DingshiActivity_) openMore(main, 0);
        TimerView on = times.findViewById(R.id.dingshiKai);
        TimerView off = times.findViewById(R.id.dingshiGuan);
        on.setOn(true);
        // With only the on timer enabled, equal on and off times are still refused with the
        // dingshi_time_same toast.
        setTime(on, 7, 0);
        setTime(off, 7, 0);
        times.findViewById(R.id.dingshiOK).performClick();
        assertEquals(times.getString(R.string.dingshi_time_same), ShadowToast.getTextOfLatestToast());

        off.setOn(true);
        // Off at 22:30 on the first five days of the week; a valid pair saves and the screen
        // finishes.
        setTime(off, 22, 30);
        off.setWeek(new boolean[] {true, true, true, true, true, false, false});
        times.findViewById(R.id.dingshiOK).performClick();
        idle();
        assertTrue(times.isFinishing());

        DingshiActivity_ again = (DingshiActivity_) openMore(main, 0);
        // Reopening reads the saved values back; the week comes back as seven characters, 1 for
        // each true day, so the array given above gives "1111100".
        assertEquals("07:00", ((TimerView) again.findViewById(R.id.dingshiKai)).getTime());
        assertEquals("22:30", ((TimerView) again.findViewById(R.id.dingshiGuan)).getTime());
        assertEquals("1111100", ((TimerView) again.findViewById(R.id.dingshiGuan)).getWeek());
    }

    @Test
    public void countdownRunsAndIsCancelled() throws InterruptedException {
        MainActivity_ main = withBoilers(1);
        DaojishiActivity_ countdown = (DaojishiActivity_) openMore(main, 1);
        TimePicker picker = countdown.findViewById(R.id.daojishiTimePicker);
        // The time picker is shown while no countdown runs.
        assertEquals(View.VISIBLE, picker.getVisibility());
        picker.setHour(1);
        picker.setMinute(30);
        ((CheckBox) countdown.findViewById(R.id.daojishiSwitch)).setChecked(true);
        // A 1 h 30 min countdown with its switch on is started; after idle the progress view and
        // the item_daojishi_on title show it is running.
        countdown.findViewById(R.id.daojishiOK).performClick();
        idle();
        assertEquals(View.VISIBLE, countdown.findViewById(R.id.daojishiProgress).getVisibility());
        assertEquals(countdown.getString(R.string.item_daojishi_on),
                ((TextView) countdown.findViewById(R.id.header_title)).getText().toString());
        // A running countdown stores a positive end value on the boiler.
        assertTrue(boiler(main).countdownEnd > 0);

        // Cancelling brings the picker back, clears the end value to 0 and leaves the screen open.
        countdown.findViewById(R.id.daojishiCancel).performClick();
        idle();
        assertEquals(View.VISIBLE, picker.getVisibility());
        assertEquals(0, boiler(main).countdownEnd);
        assertFalse(countdown.isFinishing());
    }
}
