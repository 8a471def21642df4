/*
 * Tests the pages reached through openMore and a few stand-alone screens: the command history and
 * its load-more footer, the usage statistics graph, preference switches kept across restarts, the
 * push demo bound to the push service, and the placeholder fragment. switchTwice is the shared
 * setup for the first two tests. It toggles the first row's power on, off, on and off, idling
 * after each, so the boiler has run and four commands are on record.
 */
package com.talvefen.dongyuan.bigualu;

import static com.talvefen.dongyuan.bigualu.AccountTest.idle;
import static com.talvefen.dongyuan.bigualu.AccountTest.signIn;
import static com.talvefen.dongyuan.bigualu.AccountTest.signUp;
import static com.talvefen.dongyuan.bigualu.AccountTest.type;
import static com.talvefen.dongyuan.bigualu.ControlTest.boiler;
import static com.talvefen.dongyuan.bigualu.DeviceListTest.row;
import static com.talvefen.dongyuan.bigualu.DeviceListTest.withBoilers;
import static com.talvefen.dongyuan.bigualu.TimerTest.openMore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jjoe64.graphview.GraphView;
import com.talvefen.dongyuan.bigualu.ui.activity.DemoActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.JiliangtongjiActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.LoginActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.MainActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.PreferenceActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.SocketHistoryActivity_;
import com.talvefen.dongyuan.bigualu.ui.widget.SwitchItemView;
import com.talvefen.sdk.service.PushService;
import com.talvefen.sdk.ui.widget.PullToRefreshView;

import java.time.Duration;

import app.device.main.PlaceholderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    static void switchTwice(MainActivity_ main) {
        for (boolean on : new boolean[] {true, false, true, false}) {
            ((CompoundButton) row(main, 0).findViewById(R.id.devicePower)).setChecked(on);
            idle();
        }
    }

    @Test
    public void historyListsTheCommandsAndLoadMoreEnds() throws InterruptedException {
        MainActivity_ main = withBoilers(1);
        switchTwice(main);
        SocketHistoryActivity_ history = (SocketHistoryActivity_) openMore(main, 2);
        ListView list = history.findViewById(R.id.historyListView);
        // The four entries match the four toggles made by switchTwice.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().endsWith("command 1: 0"));

        PullToRefreshView pull = history.findViewById(R.id.historyListPullView);
        // Tapping the footer asks for more; with all four entries already shown, the count stays 4
        // and the footer is hidden.
        pull.getFooterView().performClick();
        idle();
        assertEquals(4, list.getAdapter().getCount());
        assertFalse(pull.getFooterView().isShown());
    }

    @Test
    public void statisticsShowWhatTheBoilerRan() throws InterruptedException {
        MainActivity_ main = withBoilers(1);
        JiliangtongjiActivity_ never = (JiliangtongjiActivity_) openMore(main, 3);
        // Idling the main looper for 3 seconds lets the page's delayed loading run before the
        // graph is read; with no run yet, the graph has no series.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ((GraphView) never.findViewById(R.id.graphDay)).getSeries().size());

        switchTwice(main);
        // After switchTwice the standin boiler has recorded run minutes, which a newly opened page
        // draws as one series.
        JiliangtongjiActivity_ ran = (JiliangtongjiActivity_) openMore(main, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ((GraphView) ran.findViewById(R.id.graphDay)).getSeries().size());
        assertTrue(boiler(main).runMinutes.size() > 0);
    }

    @Test
    public void musicStaysOff() {
        PreferenceActivity_ settings = Robolectric.buildActivity(PreferenceActivity_.class).setup().get();
        // The Switch is child 1 of the SwitchItemView; music starts on and is turned off here.
        Switch music = (Switch) ((SwitchItemView) settings.findViewById(R.id.switchMusic)).getChildAt(1);
        assertTrue(music.isChecked());
        music.setChecked(false);
        settings.finish();

        // A page built afterwards must show music off, the stored choice, while vibration, left
        // alone, is still on.
        PreferenceActivity_ again = Robolectric.buildActivity(PreferenceActivity_.class).setup().get();
        assertFalse(((Switch) ((SwitchItemView) again.findViewById(R.id.switchMusic)).getChildAt(1)).isChecked());
        assertTrue(((Switch) ((SwitchItemView) again.findViewById(R.id.switchVibration)).getChildAt(1)).isChecked());
    }

    @Test
    public void demoSignsInAndStartsPush() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        signUp(login, 1, "demo@example.com", "secret1");
        signIn(login);

        // a tap before the push service is connected does nothing
        DemoActivity_ unbound = Robolectric.buildActivity(DemoActivity_.class).setup().get();
        unbound.findViewById(R.id.pushStart).performClick();
        unbound.findViewById(R.id.pushStop).performClick();

        // Robolectric binds services only to a binder it is given: the push service's own
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PushService.class),
                PushService.binder(RuntimeEnvironment.getApplication()).asBinder());
        // Built after the binding is set, this page can connect; idle lets the connection callback
        // run before the fields are typed.
        DemoActivity_ demo = Robolectric.buildActivity(DemoActivity_.class).setup().get();
        idle();
        type(demo, R.id.userId, "demo@example.com");
        type(demo, R.id.passwd, "secret1");
        demo.findViewById(R.id.login).performClick();
        idle();
        // Signing in shows a toast ending in 1; start and stop then report onConnected and onClose
        // by toast.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("1"));
        demo.findViewById(R.id.pushStart).performClick();
        idle();
        assertEquals("onConnected", ShadowToast.getTextOfLatestToast());
        demo.findViewById(R.id.pushStop).performClick();
        idle();
        assertEquals("onClose", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void placeholderRepeatsItsTextAcrossRecreation() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PlaceholderFragment.newInstance("ab"), "placeholder").commitNow();
        // The text "ab" repeated 20 times with single spaces between.
        String repeated = "ab ab ab ab ab ab ab ab ab ab ab ab ab ab ab ab ab ab ab ab";
        assertEquals(repeated, text(host));
        // 40 px under xhdpi, whose density scale is 2, is a size of 20 in density-independent
        // units.
        assertEquals(40f, shown(host).getTextSize(), 0f);
        // recreate destroys and rebuilds the activity, and the fragment comes back with the same
        // repeated text.
        host.recreate();
        assertEquals(repeated, text(host));
    }

    static String text(ActivityController<FragmentActivity> host) {
        return shown(host).getText().toString();
    }

    /**
     * The shown text is the first child of the fragment's root view, found by the placeholder tag
     * given when the fragment was added.
     */
    static TextView shown(ActivityController<FragmentActivity> host) {
        android.view.ViewGroup layout = (android.view.ViewGroup) host.get().getSupportFragmentManager()
                .findFragmentByTag("placeholder").getView();
        return (TextView) layout.getChildAt(0);
    }
}
