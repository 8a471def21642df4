/*
 * Shows one socket device's controls as three swipeable pages under a bottom tab bar: a main page,
 * a pattern page and a temperature/button-setting page. Each page is bound to the shared
 * deviceCommander and socketDevice. Hardware commands for this device go to all three pages by
 * list position, and a status request is sent on every resume. Failures with status 2203 or 2206
 * show the parsed message as a toast, and control failures show a fixed message.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.widget.BottomTabLayout;
import com.talvefen.sdk.hardware.HardwareCmd;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.util.MessageUtil;

import app.device.main.BaseFragment;
import app.device.main.ButtonSettingFragment;
import app.device.main.MainFragment;
import app.device.main.DeviceMainFragment;
import app.device.main.PatternFragment;
import app.device.main.PatternFragment2;
import app.device.main.TemperatureSettingFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_devicecontrol)
public class DeviceControlActivity extends BaseControlActivity {


    @ViewById
    ViewPager viewPager;
    @ViewById
    BottomTabLayout tabLayout;


    /**
     * Page list built once in initViews. Positions are fixed (0 main, 1 pattern, 2 temperature),
     * and onHardwareCmd casts by these indexes, so reordering the list breaks the dispatch.
     */
    private List<BaseFragment> fragments;

    /**
     * Serves pages straight from the shared list. The page count is the list size, so the three
     * pages come from the list that initViews filled.
     */
    class ControlPagerAdapter extends FragmentPagerAdapter {

        private int pageCount = 3;
        private List<BaseFragment> fragments;

        public ControlPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void OnFetchDataFailed(int status, Throwable exception, String message) {
        // Both statuses show the parsed message; any other failure status is ignored here.
        if (status == 2203) {
            showToastText(MessageUtil.parseMessage(message));
        }
        if (status == 2206) {
            showToastText(MessageUtil.parseMessage(message));
        }
    }

    @Override
    public void OnFetchDataSuccess(int status, int what, String message) {
        // Only status 2203 hides the progress indicator; any other success leaves it as it is.
        if (status == 2203) {
            hideProgress();
        }
    }

    @Override
    public void onHardwareCmd(HardwareCmd cmd) {
        // Commands for other devices are dropped. socketDevice must be non-null here because its
        // id is compared to cmd.deviceId.
        if (!socketDevice.getId().equals(cmd.deviceId)) {
            return;
        }

        ((DeviceMainFragment) fragments.get(0)).handleStatus(cmd);
        ((PatternFragment) fragments.get(1)).handleCommand(cmd);
        ((TemperatureSettingFragment) fragments.get(2)).handleCommand(cmd);
    }

    @Override
    public void onControlFailed(int cmd, int cmdCode, String descr) {
        LogUtil.debug("optionCode=" + cmd + ",protocol=" + cmdCode);
        showToastId(R.string.control_fail);
    }

    @Override
    public void onBackPressed() {
        // Back acts only on the first tab. With exactly one back-stack entry the activity
        // finishes, and otherwise default back handling runs. On any other tab the press does
        // nothing.
        if (tabLayout.getCurrentPosition() == 0)
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else
                super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, so the device status is
        // requested again whenever the screen returns.
        fetchDeviceStatus();
    }

    @Override
    void onViewsBound() {
        super.onViewsBound();
    }

    @AfterViews
    void initViews() {
        super.onViewsBound();

        // Header shows the device title and image, with the plain title text hidden.
        showTitle(socketDevice.getTitle());
        headerImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);

        fragments = new ArrayList<>();
        DeviceMainFragment mainFragment = new MainFragment();
        // Each page is bound to the shared commander and device before it is added.
        mainFragment.bindDevice(deviceCommander, socketDevice);
        fragments.add(mainFragment);

        PatternFragment patternFragment = new PatternFragment2();
        patternFragment.bindDevice(deviceCommander, socketDevice);
        fragments.add(patternFragment);

        TemperatureSettingFragment temperatureFragment = new ButtonSettingFragment();
        temperatureFragment.bindDevice(deviceCommander, socketDevice);
        fragments.add(temperatureFragment);


        // A limit of 3 keeps every page's view alive, since no page is more than two positions
        // from the current one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new ControlPagerAdapter(getSupportFragmentManager(), fragments));

        // Ties the tab bar to the pager and to the header's left button, so both must already be
        // bound.
        tabLayout.setupWithViewPager(viewPager, leftButton);
    }

    void fetchDeviceStatus() {
        // Sends command 0 with argument "-1" for this device; no reply is awaited here.
        deviceCommander.sendCommand(0, socketDevice.getId(), "-1");
    }

    @Override
    public void onControlResult(int cmd, int cmdCode, String descr) {
        super.onControlResult(cmd, cmdCode, descr);
        LogUtil.debug("optionCode=" + cmd + ",protocol=" + cmdCode);
    }

}
