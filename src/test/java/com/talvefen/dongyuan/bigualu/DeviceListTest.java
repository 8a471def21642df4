/*
 * Tests the signed-in main screen: the device list rows, renaming, opening and deleting a boiler,
 * the side menu's pages, the feedback form and the fault pages' images in a Chinese locale.
 * withBoilers, row and device are shared with other test classes. withBoilers signs in with no
 * device and adds boilers through the add flow. row and device read the list's adapter at a
 * position, so they see the list as it stands at the moment of the call.
 */
package com.talvefen.dongyuan.bigualu;

import static com.talvefen.dongyuan.bigualu.AccountTest.idle;
import static com.talvefen.dongyuan.bigualu.AccountTest.type;
import static com.talvefen.dongyuan.bigualu.AccountUpkeepTest.open;
import static com.talvefen.dongyuan.bigualu.AddBoilerTest.addBoiler;
import static com.talvefen.dongyuan.bigualu.AddBoilerTest.signedInWithNoDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.dongyuan.bigualu.ui.activity.DeviceControlActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.DeviceUpdTitleActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.FaultActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.FeedBackActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.MainActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.MaintainActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.NoticeActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.OperationActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.UserHelpActivity_;
import com.talvefen.dongyuan.bigualu.ui.activity.UserInfoActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
    /**
     * count can be at most 2, one per network name; a larger count runs past the array and throws
     * ArrayIndexOutOfBoundsException. Every boiler joins with the same Wi-Fi password.
     */
    static MainActivity_ withBoilers(int count) throws InterruptedException {
        MainActivity_ main = signedInWithNoDevice();
        String[] networks = {"BGL_0001", "DONGYUAN_0002"};
        for (int i = 0; i < count; i++) {
            addBoiler(main, networks[i], "wifipass");
        }
        return main;
    }

    /**
     * Asks the adapter for a view with no view to recycle. Tests call row again after each idle
     * instead of holding on to a row, so what they check is bound to the adapter's current data.
     */
    static View row(MainActivity_ main, int position) {
        ListView list = main.findViewById(R.id.deviceListView);
        return list.getAdapter().getView(position, null, list);
    }

    static SocketDevice device(MainActivity_ main, int position) {
        ListView list = main.findViewById(R.id.deviceListView);
        return (SocketDevice) list.getAdapter().getItem(position);
    }

    @Test
    public void rowSwitchFollowsTheBoilerAndItsOnlineState() throws InterruptedException {
        MainActivity_ main = withBoilers(1);
        ((CompoundButton) row(main, 0).findViewById(R.id.devicePower)).setChecked(true);
        idle();
        // The row is fetched again after idle, so the checked state is the one the list now
        // reports, not just the effect of the setChecked call on an old view.
        assertTrue(((CompoundButton) row(main, 0).findViewById(R.id.devicePower)).isChecked());
        ((CompoundButton) row(main, 0).findViewById(R.id.devicePower)).setChecked(false);
        idle();
        assertFalse(((CompoundButton) row(main, 0).findViewById(R.id.devicePower)).isChecked());

        Cloud.get(main).setOnline(device(main, 0).getId(), false);
        idle();
        assertEquals(main.getString(R.string.device_offline_short),
                ((TextView) row(main, 0).findViewById(R.id.deviceState)).getText());

        // While offline, tapping the title gives the device_offline toast instead of opening the
        // rename page that the same tap opens in the next test.
        row(main, 0).findViewById(R.id.deviceTitle).performClick();
        assertEquals(main.getString(R.string.device_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceIsRenamedOpenedAndDeleted() throws InterruptedException {
        MainActivity_ main = withBoilers(2);
        row(main, 0).findViewById(R.id.deviceTitle).performClick();
        DeviceUpdTitleActivity_ rename = open(main, DeviceUpdTitleActivity_.class);
        type(rename, R.id.txtDeviceTitle, "");
        rename.findViewById(R.id.btnAddTitle).performClick();
        assertEquals(rename.getString(R.string.content_null), ShadowToast.getTextOfLatestToast());
        // An empty title gets content_null and "Thirteen char", 13 characters, is refused as too
        // long; Kitchen passes and the rename page finishes.
        type(rename, R.id.txtDeviceTitle, "Thirteen char");
        rename.findViewById(R.id.btnAddTitle).performClick();
        assertEquals(rename.getString(R.string.content_too_long), ShadowToast.getTextOfLatestToast());
        type(rename, R.id.txtDeviceTitle, "Kitchen");
        rename.findViewById(R.id.btnAddTitle).performClick();
        idle();
        assertTrue(rename.isFinishing());
        // The list is reloaded by opening the side menu and choosing My Device before the new
        // title is checked.
        main.findViewById(R.id.left).performClick();
        main.findViewById(R.id.menuUserMyDevice).performClick();
        idle();
        assertEquals("Kitchen", ((TextView) row(main, 0).findViewById(R.id.deviceTitle)).getText().toString());

        row(main, 0).performClick();
        open(main, DeviceControlActivity_.class);

        // The second device's id is kept so the test can tell that confirming the delete of row 0
        // removed the first device and left the second.
        String kept = device(main, 1).getId();
        row(main, 0).findViewById(R.id.deviceDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ListView list = main.findViewById(R.id.deviceListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(kept, device(main, 0).getId());
    }

    @Test
    public void menuPagesOpen() throws InterruptedException {
        MainActivity_ main = signedInWithNoDevice();
        main.findViewById(R.id.left).performClick();
        // Whether the menu is open is read from the visibility of the logout entry's grandparent
        // view.
        assertEquals(View.VISIBLE, ((View) main.findViewById(R.id.menuLogout).getParent().getParent()).getVisibility());

        main.findViewById(R.id.menuFault).performClick();
        FaultActivity_ fault = open(main, FaultActivity_.class);
        // Each menu entry is clicked on main, and open checks that the page was started and
        // returns it; in the default locale the maintenance page shows tv_fig3.
        assertEquals(fault.getString(R.string.fault), ((TextView) fault.findViewById(R.id.header_title)).getText());
        main.findViewById(R.id.menuSettingMaintain).performClick();
        MaintainActivity_ maintain = open(main, MaintainActivity_.class);
        assertEquals(View.VISIBLE, maintain.findViewById(R.id.tv_fig3).getVisibility());
        main.findViewById(R.id.menuSettingNotice).performClick();
        open(main, NoticeActivity_.class);
        main.findViewById(R.id.menuOperation).performClick();
        OperationActivity_ operation = open(main, OperationActivity_.class);
        assertEquals("file:///android_asset/html/czsm.html",
                shadowOf((android.webkit.WebView) operation.findViewById(R.id.webview)).getLastLoadedUrl());
        main.findViewById(R.id.menuAbout).performClick();
        UserHelpActivity_ about = open(main, UserHelpActivity_.class);
        // Five taps on the about page's title bring up a toast with the version name.
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.header_title).performClick();
        }
        assertEquals("V1.0", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.menuUserManager).performClick();
        open(main, UserInfoActivity_.class);

        // Choosing My Device closes the menu, so the logout entry is no longer shown.
        main.findViewById(R.id.menuUserMyDevice).performClick();
        assertFalse(main.findViewById(R.id.menuLogout).isShown());
    }

    @Test
    public void feedbackIsCheckedAndSent() throws InterruptedException {
        MainActivity_ main = signedInWithNoDevice();
        main.findViewById(R.id.menuFeedBack).performClick();
        FeedBackActivity_ feedback = open(main, FeedBackActivity_.class);
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(feedback.getString(R.string.feedback_content_can_not_be_null), ShadowToast.getTextOfLatestToast());
        // new char[141] is filled with '\0', which replace turns into 141 x's, a text the form
        // rejects as too long.
        type(feedback, R.id.feedbackEdit, new String(new char[141]).replace('\0', 'x'));
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals(feedback.getString(R.string.feedback_content_too_long), ShadowToast.getTextOfLatestToast());

        // A tap on the type button changes its label to feedback_type_2.
        feedback.findViewById(R.id.feedbackButton).performClick();
        assertEquals(feedback.getString(R.string.feedback_type_2),
                ((TextView) feedback.findViewById(R.id.feedbackButton)).getText().toString());

        type(feedback, R.id.feedbackEdit, "The display could be brighter");
        feedback.findViewById(R.id.btn_submit).performClick();
        idle();
        assertTrue(feedback.isFinishing());
        // The sent text is read back from the first feedback entry stored in the standin Cloud.
        assertEquals("The display could be brighter", Cloud.get(feedback).feedback().get(0).getString("content"));
    }

    @Test
    @Config(qualifiers = "zh")
    public void faultPagesShowTheChineseImagesInChinese() {
        // Under the zh qualifier the fault page shows R.drawable.fault and the maintenance page
        // hides tv_fig3, which menuPagesOpen sees as visible in the default locale.
        FaultActivity_ fault = Robolectric.buildActivity(FaultActivity_.class).setup().get();
        assertEquals(R.drawable.fault,
                shadowOf(((ImageView) fault.findViewById(R.id.iv_fault)).getDrawable()).getCreatedFromResId());
        MaintainActivity_ maintain = Robolectric.buildActivity(MaintainActivity_.class).setup().get();
        assertEquals(View.GONE, maintain.findViewById(R.id.tv_fig3).getVisibility());
    }
}
