/*
 * Settings screen with music and vibration switches. It loads their states from PreferenceHelper,
 * listens for changes and writes each change back.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.widget.SwitchItemView;

import sdk.core.app.common.util.PreferenceHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_preference)
public class PreferenceActivity extends BaseActivity implements SwitchItemView.SwitchChangeListener {

    @ViewById
    SwitchItemView musicSwitch;
    @ViewById
    SwitchItemView vibrationSwitch;

    @Override
    public void onSwitchChanged(SwitchItemView buttonView, boolean isChecked) {
        // Chooses the setting by the switch's view id; an id matching neither case changes
        // nothing.
        switch (buttonView.getId()) {
            case R.id.switchMusic:
                PreferenceHelper.setMusicEnabled(this, isChecked);
                break;

            case R.id.switchVibration:
                PreferenceHelper.setVibrationEnabled(this, isChecked);
                break;
        }
    }

    @AfterViews
    void initViews() {

        showTitle(R.string.user_setting_more);
        // Initial states are applied before the listeners are attached, so any callback caused by
        // setChecked cannot reach onSwitchChanged.
        musicSwitch.setChecked(PreferenceHelper.isMusicEnabled(this));
        vibrationSwitch.setChecked(PreferenceHelper.isVibrationEnabled(this));

        musicSwitch.setOnSwitchChangeListener(this);
        vibrationSwitch.setOnSwitchChangeListener(this);

        setTitle(R.string.user_setting_more);
    }

    @Override
    protected void onDestroy() {
        // Both switches are released after the superclass teardown, which relies on both fields
        // having been bound.
        super.onDestroy();
        musicSwitch.release();
        vibrationSwitch.release();
    }
}
