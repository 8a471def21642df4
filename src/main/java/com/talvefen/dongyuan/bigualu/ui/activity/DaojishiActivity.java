/*
 * Shows and edits one socket device's countdown, exchanging messages with option code 902. On
 * binding it sends "-1" and shows a loading dialog. onHardwareCmd keeps only replies for this
 * device, parses them, and either starts the ticking display in showCountdown or returns to the
 * picker in showIdleState. OK sends the picked duration with an on/off status, and cancel sends
 * "00". remainingSeconds and countdownTimer are shared between the timer thread and the UI
 * methods.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.Daojishi;
import com.talvefen.sdk.hardware.HardwareCmd;
import com.talvefen.sdk.ui.widget.CircleProgressBar;
import com.talvefen.sdk.util.LogUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_daojishi)
public class DaojishiActivity extends BaseControlActivity {

    @ViewById
    TimePicker timePicker;

    @ViewById
    RelativeLayout optionView;

    @ViewById
    CircleProgressBar progressBar;

    @ViewById
    Button okButton;

    @ViewById
    Button cancelButton;

    @ViewById
    CheckBox switchCheckBox;

    @ViewById
    RelativeLayout contentView;

    /**
     * A value above zero means a countdown is running, so showCountdown ignores later replies.
     * showIdleState resets it to 0.
     */
    int remainingSeconds;

    /**
     * Created lazily in showCountdown. It is cancelled and cleared in showIdleState, and cancelled
     * in onDestroy.
     */
    Timer countdownTimer;

    @Override
    public void onControlResult(int id, int statusCode, String data) {
        super.onControlResult(id, statusCode, data);
    }

    @Click({R.id.daojishiCancel, R.id.daojishiOK})
    void onActionClicked(View button) {
        switch (button.getId()) {
            case R.id.daojishiOK:
                // A duration of 00:00 sends nothing.
                if (timePicker.getCurrentHour() == 0 && timePicker.getCurrentMinute() == 0) {
                    return;
                }

                Daojishi daojishi = new Daojishi();
                Daojishi.DaojishiItem daojishiItem = new Daojishi.DaojishiItem();
                daojishiItem.index = "01";
                // Example: 1 h 30 min gives 3600 + 1800 = 5400, which "%05d" formats as "05400".
                // The largest picker value, 23:59, gives 86340, which still fits in five digits.
                int seconds = timePicker.getCurrentHour() * 3600 + timePicker.getCurrentMinute() * 60;
                daojishiItem.seconds = String.format("%05d", seconds);
                // "1" when the switch is checked, otherwise "0". showCountdown reads "0" as the
                // off title.
                daojishiItem.status = switchCheckBox.isChecked() ? "1" : "0";
                daojishi.items.add(daojishiItem);
                deviceCommander.sendCommand(902, socketDevice.getId(), daojishi.toString());
                break;
            case R.id.daojishiCancel:
                // Sending "00" with the same code is the cancel request.
                deviceCommander.sendCommand(902, socketDevice.getId(), "00");
                break;
        }
    }

    void showCountdown(List<Daojishi.DaojishiItem> items) {
        if (remainingSeconds > 0)
            return;
        contentView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        timePicker.setVisibility(View.INVISIBLE);
        optionView.setVisibility(View.GONE);
        okButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        // The maximum of 86400 seconds is one day, so progress shows the remaining seconds against
        // a full day.
        progressBar.setMax(86400);
        progressBar.setMode(1);
        // Only the first item is used. Its seconds text must be decimal digits, because
        // Integer.valueOf throws on anything else.
        Daojishi.DaojishiItem item = items.get(0);
        setTitleText("0".equals(item.status) ? R.string.item_daojishi_off : R.string.item_daojishi_on);
        remainingSeconds = Integer.valueOf(item.seconds);

        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        // The task runs at once, then every 1000 ms, decrementing on each run. For "00003" it
        // shows 2, 1 and 0, and the fourth run reaches -1 and calls showIdleState. The task runs
        // on the Timer's thread.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                remainingSeconds--;
                if (remainingSeconds < 0) {
                    showIdleState();
                } else {
                    LogUtil.log("==========" + remainingSeconds);
                    progressBar.setProgress(remainingSeconds);
                }
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    @AfterViews
    @Override
    void onViewsBound() {
        super.onViewsBound();
        setTitleText(R.string.item_daojishi);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentMinute(0);
        timePicker.setCurrentHour(0);
        // This query has no reply handler of its own. The loading dialog stays up until
        // onHardwareCmd or onControlFailed hides it.
        deviceCommander.sendCommand(902, socketDevice.getId(), "-1");
        showProgress(getString(R.string.app_loading));
    }

    @UiThread
    void showIdleState() {
        // Cancelling and nulling the timer lets the next showCountdown create a fresh Timer. A
        // cancelled Timer cannot take new tasks.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        remainingSeconds = 0;
        setTitleText(R.string.item_daojishi);
        contentView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        timePicker.setVisibility(View.VISIBLE);
        optionView.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        timePicker.setCurrentMinute(0);
        timePicker.setCurrentHour(0);
    }

    @Override
    public void onHardwareCmd(HardwareCmd data) {
        // Replies for any other device id are ignored and leave the loading dialog up.
        if (!TextUtils.equals(data.deviceId, socketDevice.getId())) {
            return;
        }

        if (data.optionCode == 902) {
            hideProgress();
            LogUtil.log("============" + data.data);

            Daojishi daojishi = Daojishi.parse(data.data);
            // A reply that fails to parse, or one with no entry for this socket, is treated as no
            // countdown.
            if (daojishi == null || !daojishi.hasChakongDaojishi()) {
                showIdleState();
            } else {
                showCountdown(daojishi.getChakongDaojishi());
            }

        }
    }

    @Override
    public void onControlFailed(int socketCmd, int error_code, String msg) {
        super.onControlFailed(socketCmd, error_code, msg);
        hideProgress();
        showToast(R.string.control_fail);
        // After a failed command the screen falls back to the editable picker.
        showIdleState();
    }
}
