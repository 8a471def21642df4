/*
 * Shows the live state of one bound heating device and lets the user switch it on or off, change
 * season and set target temperatures through popups. Status arrives as a comma-separated string,
 * either cached on the bound SocketDevice (read on resume) or inside an API response. The string
 * is wrapped in a HardwareCmd and parsed by handleStatus, which repaints icons and labels and
 * rewrites the shared fields powerState, seasonMode, workMode and the stored set temperatures. The
 * click handlers read those fields to decide whether an action is allowed and which popup to open,
 * and each popup's OK button hands a numeric command index, the device id and a value to the
 * DeviceCommander. bindDevice has to run before the fragment resumes or takes clicks, because
 * device and deviceCommander are used without null checks.
 */
package app.device.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.AppNetworkStatus;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.dongyuan.bigualu.ui.activity.MaintainActivity_;
import com.talvefen.sdk.hardware.HardwareCmd;
import com.talvefen.sdk.util.ResponseUtil;
import com.talvefen.sdk.volley.ApiListener;

import app.device.control.DeviceCommander;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/*
 * 设备主页
 * */
@EFragment(R.layout.fragment_main)
public class DeviceMainFragment extends BaseFragment implements ApiListener {

    /**
     * AndroidAnnotations fills these from fragment_main before initView runs, so no code in this
     * class may touch them earlier.
     */
    @ViewById
    TextView tempLabel, setTempLabel, setTempText, currentTempText, statusText;
    @ViewById
    ImageButton switchButton, winterButton, btnSummer;
    @ViewById
    ImageView antiFreezeIcon, waterPumpIcon, fireIcon, airIcon, fanIcon, floorHeatIcon;
    @ViewById
    Button faultButton;

    /**
     * Written only from index 0 of a parsed status string; while it is "1" the temperature row,
     * fault button and season buttons only show a toast.
     */
    private String powerState = "1";//开关机状态(1关机，0开机)
    /**
     * Picks the temperature popup in onControlClick: 0 opens the heating picker, 2 the bathroom
     * picker, and any other value (handleStatus uses 1) the room picker.
     */
    private int workMode = 0;
    private DeviceCommander deviceCommander;
    private SocketDevice device;
    /**
     * A fresh window and view are built each time a popup opens, so these fields always point at
     * the most recently shown one.
     */
    private PopupWindow confirmPopup, roomTempPopup, bathroomPopup, heatingPopup;
    private View roomTempPopupView, confirmPopupView, bathroomPopupView, heatingPopupView;
    private NumberPicker roomTempPicker, bathroomPicker, heatingPicker;
    /**
     * The four strings below carry the "℃" suffix because findTempIndex compares them against the
     * picker lists; handleStatus overwrites them on every full status.
     */
    private String roomSetTemp = "5℃";//默认
    private String heatingSetTemp = "30℃";//默认
    private String heatingMode = "1";//默认
    private String bathroomSetTemp = "30℃";//默认
    /**
     * Built once in initView; a picker value i shows element i-1, which is why the change
     * listeners add a fixed offset to turn the value back into degrees.
     */
    List<String> roomTempList, bathroomTempList, heatingTempList, heatingTempWideList;
    /**
     * Bare numbers without "℃" that an OK button sends; they change when the wheel moves, when
     * Cancel restores them, or when a status brings a non-zero value.
     */
    String roomTempValue = "5", heatingTempValue = "30", bathroomTempValue = "30";
    /**
     * Stays "" until the first status; "1" lights the summer button and "2" the winter button, and
     * onModeClick ignores a tap on the season already active.
     */
    String seasonMode = "";

    /**
     * Registers for API callbacks and builds the picker lists: room 5–30 (26 entries), bathroom
     * 30–60 (31), heating 30–60 (31) and wide heating 30–80 (51).
     */
    @AfterViews
    void initView() {

        // Paired with the unregister in onDestroy; without it OnFetchDataSuccess and
        // OnFetchDataFailed would never be called.
        apiManager.registerAPIListener(this);

        // All three buttons start with the off look until a status string says otherwise.
        switchButton.setBackgroundResource(R.drawable.btn_switch_off_selector);
        btnSummer.setBackgroundResource(R.drawable.btn_summer_off_selector);
        winterButton.setBackgroundResource(R.drawable.btn_winter_off_selector);

        roomTempList = new ArrayList<String>();
        for (int i = 5; i < 31; i++) {
            roomTempList.add(String.valueOf(i) + "℃");
        }
        bathroomTempList = new ArrayList<String>();
        for (int i = 30; i < 61; i++) {
            bathroomTempList.add(String.valueOf(i) + "℃");
        }
        heatingTempList = new ArrayList<String>();
        heatingTempWideList = new ArrayList<String>();

        for (int i = 30; i < 61; i++) {
            heatingTempList.add(String.valueOf(i) + "℃");
        }
        for (int i = 30; i < 81; i++) {
            heatingTempWideList.add(String.valueOf(i) + "℃");
        }

    }

    /**
     * Sends command index 0 with the value "-1" for the bound device; both bindDevice fields must
     * already be set.
     */
    void sendStopCommand() {
        deviceCommander.sendCommand(0, device.getId(), "-1");
    }

    /**
     * Only failures tagged 2206 reach the user, as a toast built from the response text; every
     * other index is ignored.
     */
    @Override
    public void OnFetchDataFailed(int index, Throwable throwable, String text) {
        if (index == 2206) {
            String error = ResponseUtil.getErrorMessage(text);
            showToastText(error);
        }
    }

    /**
     * For index 2206 the JSON body is parsed into AppNetworkStatus and its S00 string goes through
     * the same path as the cached status in onResume; a parse error is printed and the screen
     * keeps its previous state.
     */
    @Override
    public void OnFetchDataSuccess(int index, int code, String text) {
        if (index == 2206) {
            try {
                AppNetworkStatus status = JSON.parseObject(text, AppNetworkStatus.class);
                if (status != null && !TextUtils.isEmpty(status.getS00())) {
                    sendHardwareCmd(status.getS00());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregistering before super.onDestroy stops further callbacks from reaching a fragment whose
     * views are being torn down.
     */
    @Override
    public void onDestroy() {
        apiManager.unRegisterAPIListener(this);
        super.onDestroy();
    }

    /**
     * Offline devices get the reset look at once; online ones are first drawn from the cached S00
     * string and then a fresh status is requested for the same id.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!device.isOnline()) {
            updateStatusView(false);
        } else {
            sendHardwareCmd(device.getS00());
            apiManager.getDeviceStatus(device.getId());
        }
    }

    /**
     * true blanks the status text and turns it orange, leaving icons alone; false switches every
     * button and icon to its off image, clears both temperatures and shows tab_main_lab_status11
     * in black. Neither branch changes powerState, workMode or seasonMode.
     */
    private void updateStatusView(boolean isBlock) {
        if (isBlock) {
            statusText.setText("");
            statusText.setTextColor(getResources().getColor(R.color.gradual_orange));
        } else {
            switchButton.setBackgroundResource(R.drawable.btn_switch_off_selector);
            btnSummer.setBackgroundResource(R.drawable.btn_summer_off_selector);
            winterButton.setBackgroundResource(R.drawable.btn_winter_off_selector);
            fireIcon.setBackgroundResource(R.drawable.huoyan_n);
            airIcon.setBackgroundResource(R.drawable.weiyu_n);
            fanIcon.setBackgroundResource(R.drawable.fengji_n);
            waterPumpIcon.setBackgroundResource(R.drawable.shuibeng_n);
            floorHeatIcon.setBackgroundResource(R.drawable.dinuan_n);
            antiFreezeIcon.setBackgroundResource(R.drawable.fangdong_n);
            currentTempText.setText("");
            setTempText.setText("");
            statusText.setText(getResources().getString(R.string.tab_main_lab_status11));
            statusText.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Null or empty data returns before any view is touched; otherwise the string becomes a
     * HardwareCmd for this device with the fixed arguments "00" and "1", and handleStatus acts on
     * the command's optionCode.
     */
    private void sendHardwareCmd(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        HardwareCmd cmd = new HardwareCmd(device.getId(),
                "00",
                "1",
                data);
        handleStatus(cmd);
    }

    /**
     * The online test here compares getOnline() with the string "1", not isOnline() as onResume
     * does. While powerState is "1" both targets show the same toast, so even the fault screen is
     * unreachable while the device is off.
     */
    @Click({R.id.set_temp_rl, R.id.btnGotoFault})
    void onControlClick(View v) {
        if (!device.getOnline().equals("1")) {
            showToast(R.string.device_offline);
            return;
        }

        if (powerState.equals("1")) {
            showToast(R.string.main_msg1);
        } else {
            switch (v.getId()) {
                case R.id.set_temp_rl:
                    // Example: after a status with values[9] "05", workMode is 1, so neither the 0
                    // nor the 2 test matches and the room popup opens.
                    if (workMode == 0) {
                        showHeatingPopup(heatingSetTemp, heatingMode);
                        heatingPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                    } else if (workMode == 2) {
                        showBathroomPopup(bathroomSetTemp);
                        bathroomPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                    } else {
                        showRoomTempPopup(roomSetTemp);
                        roomTempPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                    }
                    break;
                case R.id.btnGotoFault:
                    // Opens the maintenance activity through its AndroidAnnotations builder, with
                    // this fragment as the caller.
                    MaintainActivity_.builderFor(this).start();
                    break;
            }
        }
    }

    /**
     * The power switch works in either power state; the two season buttons need the device on and
     * do nothing at all, not even a toast, when their season is already active.
     */
    @Click({R.id.btnSwitch, R.id.btnSummer, R.id.btnWinter})
    void onModeClick(View v) {
        if (!device.getOnline().equals("1")) {
            showToast(R.string.device_offline);
            return;
        }

        switch (v.getId()) {
            case R.id.btnSwitch: //开关机
                // Example: powerState "0" (running) picks confirm_msg1; powerState "1" (off) picks
                // confirm_msg.
                String msg = powerState.equals("0") ? getResources().getString(R.string.confirm_msg1) : getResources().getString(R.string.confirm_msg);//powerState == 1 开机操作 ; powerState == 0 关机操作
                // The current powerState itself becomes the command value, so command 1 is sent
                // with "1" when the device is off and "0" when it is on.
                showConfirmPopup(msg, 1, powerState);
                confirmPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.btnSummer:
                if (!seasonMode.equals("1")) {
                    if (powerState.equals("1")) {
                        showToast(R.string.main_msg1);
                    } else {
                        // Both season buttons use command index 2 and differ only in the value,
                        // "1" for summer and "2" for winter.
                        showConfirmPopup(getResources().getString(R.string.confirm_msg3), 2, "1");
                        confirmPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                    }
                }
                break;
            case R.id.btnWinter:
                if (!seasonMode.equals("2")) {
                    if (powerState.equals("1")) {
                        showToast(R.string.main_msg1);
                    } else {
                        showConfirmPopup(getResources().getString(R.string.confirm_msg2), 2, "2");
                        confirmPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                    }
                }
                break;
        }
    }

    /**
     * mode "1" loads the wide 30–80 list and mode "2" the 30–60 list; for any other mode the
     * picker keeps the range it was inflated with and only gets the shared settings below.
     */
    private void showHeatingPopup(String currentTemp, String mode) {
        heatingPopupView = getActivity().getLayoutInflater().inflate(R.layout.pop_view_heating_temp, null);
        // The MATCH_PARENT sizes are replaced at once by fixed dp sizes; passing true makes the
        // window focusable, so Back dismisses it and the dismiss listener restores the alpha.
        heatingPopup = new PopupWindow(heatingPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        heatingPopup.setWidth(dpToPx(getActivity(), 335));
        heatingPopup.setHeight(dpToPx(getActivity(), 355));
        heatingPopup.setFocusable(true);
        heatingPopup.setOutsideTouchable(false);
        heatingPopup.setAnimationStyle(R.style.AppTheme);
        // Dims the whole activity window while the popup is open; both buttons, and any other
        // dismissal such as Back, set it back to 1.0.
        setWindowAlpha(0.5f);
        heatingPopup.setOnDismissListener(() -> setWindowAlpha(1.0f));

        heatingPicker = (NumberPicker) heatingPopupView.findViewById(R.id.numberPicker);
        // Example: mode "1" with currentTemp "45℃" finds "45℃" at list position 15, so the wheel
        // starts at value 16.
        if (mode.equals("1")) {
            heatingPicker.setDisplayedValues(toStringArray(heatingTempWideList));
            heatingPicker.setMinValue(1);
            heatingPicker.setMaxValue(heatingTempWideList.size());
            heatingPicker.setValue(findTempIndex(heatingTempWideList, currentTemp));
        } else if (mode.equals("2")) {
            heatingPicker.setDisplayedValues(toStringArray(heatingTempList));
            heatingPicker.setMinValue(1);
            heatingPicker.setMaxValue(heatingTempList.size());
            heatingPicker.setValue(findTempIndex(heatingTempList, currentTemp));
        }


        heatingPicker.setWrapSelectorWheel(true);
        // The selection divider is hidden by reflection, and blocking descendant focus keeps the
        // picker's inner text field from taking focus and raising a keyboard.
        hidePickerDivider(heatingPicker);
        heatingPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        heatingPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Both heating lists start at 30, so one offset serves both: value 1 gives "30"
                // and value 51 gives "80".
                heatingTempValue = String.valueOf(newVal + 29);
            }
        });

        Button cancel = (Button) heatingPopupView.findViewById(R.id.heating_cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel throws away any wheel movement by restoring the last confirmed value
                // without the suffix.
                heatingTempValue = heatingSetTemp.replace("℃", "");
                heatingPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        Button ok = (Button) heatingPopupView.findViewById(R.id.heating_ok_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha is restored before the online check, so on the offline path the window is
                // bright again while the popup stays open.
                setWindowAlpha(1.0f);
                if (!device.getOnline().equals("1")) {
                    showToast(R.string.device_offline);
                    return;
                }
                // If the wheel was never moved, heatingTempValue still holds whatever
                // handleStatus, the last confirm or the last cancel left there, and that is what
                // gets sent.
                heatingSetTemp = heatingTempValue + "℃";
                // The stored setting changes right away and stays until the next full status
                // rewrites it from index 7.
                deviceCommander.sendCommand(4, device.getId(), heatingTempValue);//加热模式设置温度
                heatingPopup.dismiss();
            }
        });
    }

    /**
     * Keeps the references as given; it must run before onResume and before any click, since both
     * fields are dereferenced without a null check.
     */
    public void bindDevice(DeviceCommander deviceCommander, SocketDevice device) {
        this.deviceCommander = deviceCommander;
        this.device = device;
    }

    /**
     * A generic yes/no popup: OK sends index and params to the commander unchanged, and Cancel
     * only closes it.
     */
    private void showConfirmPopup(final String msg, final int index, final String params) {
        confirmPopupView = getActivity().getLayoutInflater().inflate(R.layout.pop_view_confirm, null);
        confirmPopup = new PopupWindow(confirmPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        confirmPopup.setWidth(dpToPx(getActivity(), 320));
        confirmPopup.setHeight(dpToPx(getActivity(), 280));
        confirmPopup.setFocusable(true);
        confirmPopup.setOutsideTouchable(false);
        confirmPopup.setAnimationStyle(R.style.AppTheme);
        setWindowAlpha(0.5f);
        confirmPopup.setOnDismissListener(() -> setWindowAlpha(1.0f));

        TextView tv = (TextView) confirmPopupView.findViewById(R.id.confirm_msg_tv);
        tv.setText(msg);

        Button cancel = (Button) confirmPopupView.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });
        Button ok = (Button) confirmPopupView.findViewById(R.id.ok_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                // Unlike the temperature popups, OK here does not repeat the online check; only
                // onModeClick checked it before opening.
                deviceCommander.sendCommand(index, device.getId(), params);
                confirmPopup.dismiss();
            }
        });
    }

    /**
     * Same build as the heating popup but with the single 5–30 list, so no mode switch is needed.
     */
    private void showRoomTempPopup(String currentTemp) {
        roomTempPopupView = getActivity().getLayoutInflater().inflate(R.layout.pop_view_room_temp_model, null);
        roomTempPopup = new PopupWindow(roomTempPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        roomTempPopup.setWidth(dpToPx(getActivity(), 335));
        roomTempPopup.setHeight(dpToPx(getActivity(), 355));
        roomTempPopup.setFocusable(true);
        roomTempPopup.setOutsideTouchable(false);
        roomTempPopup.setAnimationStyle(R.style.AppTheme);
        setWindowAlpha(0.5f);
        roomTempPopup.setOnDismissListener(() -> setWindowAlpha(1.0f));

        roomTempPicker = (NumberPicker) roomTempPopupView.findViewById(R.id.numberPicker);
        roomTempPicker.setDisplayedValues(toStringArray(roomTempList));
        roomTempPicker.setMinValue(1);
        roomTempPicker.setMaxValue(roomTempList.size());
        roomTempPicker.setWrapSelectorWheel(true);
        // Example: currentTemp "22℃" is at list position 17, so the wheel opens on value 18; an
        // unknown string opens it on 5℃.
        roomTempPicker.setValue(findTempIndex(roomTempList, currentTemp));
        hidePickerDivider(roomTempPicker);
        roomTempPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        roomTempPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The room list starts at 5, so value 1 gives "5" and value 26 gives "30".
                roomTempValue = String.valueOf(newVal + 4);
            }
        });

        //取消按钮事件
        Button cancel = (Button) roomTempPopupView.findViewById(R.id.room_temp_cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the last confirmed room value, dropping any wheel movement.
                roomTempValue = roomSetTemp.replace("℃", "");
                roomTempPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });
        //确定按钮事件
        Button ok = (Button) roomTempPopupView.findViewById(R.id.room_temp_ok_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                if (!device.getOnline().equals("1")) {
                    showToast(R.string.device_offline);
                    return;
                }
                roomSetTemp = roomTempValue + "℃";
                deviceCommander.sendCommand(3, device.getId(), roomTempValue);//常规模式设置温度
                roomTempPopup.dismiss();
            }
        });
    }

    /**
     * Same build as the room popup, but taller (495 dp) and backed by the 30–60 list.
     */
    private void showBathroomPopup(String currentTemp) {
        bathroomPopupView = getActivity().getLayoutInflater().inflate(R.layout.pop_view_bathroom_temp, null);
        bathroomPopup = new PopupWindow(bathroomPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        bathroomPopup.setWidth(dpToPx(getActivity(), 335));
        bathroomPopup.setHeight(dpToPx(getActivity(), 495));
        bathroomPopup.setFocusable(true);
        bathroomPopup.setOutsideTouchable(false);
        bathroomPopup.setAnimationStyle(R.style.AppTheme);
        setWindowAlpha(0.5f);
        bathroomPopup.setOnDismissListener(() -> setWindowAlpha(1.0f));

        bathroomPicker = (NumberPicker) bathroomPopupView.findViewById(R.id.numberPicker);

        bathroomPicker.setDisplayedValues(toStringArray(bathroomTempList));
        bathroomPicker.setMinValue(1);
        bathroomPicker.setMaxValue(bathroomTempList.size());
        bathroomPicker.setValue(findTempIndex(bathroomTempList, currentTemp));
        bathroomPicker.setWrapSelectorWheel(true);
        hidePickerDivider(bathroomPicker);
        bathroomPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        bathroomPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The bathroom list starts at 30, so value 1 gives "30" and value 31 gives "60".
                bathroomTempValue = String.valueOf(newVal + 29);
            }
        });

        Button cancel = (Button) bathroomPopupView.findViewById(R.id.bathroom_cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bathroomTempValue = bathroomSetTemp.replace("℃", "");
                bathroomPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        Button ok = (Button) bathroomPopupView.findViewById(R.id.bathroom_ok_btn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                if (!device.getOnline().equals("1")) {
                    showToast(R.string.device_offline);
                    return;
                }
                // The value goes out with command index 5, and bathroomSetTemp is updated first so
                // the next opening preselects it.
                bathroomSetTemp = bathroomTempValue + "℃";
                deviceCommander.sendCommand(5, device.getId(), bathroomTempValue);
                bathroomPopup.dismiss();
            }
        });
    }

    /**
     * Compares the raw status value with each entry stripped of "℃" and returns the suffixed
     * entry; "22" gives "22℃", while "0", "31" or an empty list gives "5℃", the first room entry.
     */
    private String matchRoomTemp(String temp) {
        if (roomTempList != null && roomTempList.size() > 0) {
            for (int i = 0; i < roomTempList.size(); i++) {
                if (temp.equals(roomTempList.get(i).toString().replace("℃", ""))) {
                    return roomTempList.get(i).toString();
                }
            }
            return "5℃";
        }
        return "5℃";
    }

    /**
     * Same matching against 30–60; a value outside it, such as "0" or "65", gives "30℃".
     */
    private String matchBathroomTemp(String temp) {
        if (bathroomTempList != null && bathroomTempList.size() > 0) {
            for (int i = 0; i < bathroomTempList.size(); i++) {
                if (temp.equals(bathroomTempList.get(i).toString().replace("℃", ""))) {
                    return bathroomTempList.get(i).toString();
                }
            }
            return "30℃";
        }
        return "30℃";
    }

    /**
     * mode "2" matches against 30–60 and mode "1" against 30–80; example: "75" with mode "1" gives
     * "75℃", but with mode "2" gives "30℃". Any other mode, or no match, also ends at "30℃".
     */
    private String matchHeatingTemp(String temp, String mode) {

        if (mode.equals("2")) {
            if (heatingTempList != null && heatingTempList.size() > 0) {
                for (int i = 0; i < heatingTempList.size(); i++) {
                    if (temp.equals(heatingTempList.get(i).toString().replace("℃", ""))) {
                        return heatingTempList.get(i).toString();
                    }
                }
                return "30℃";
            }
        } else {
            if (mode.equals("1")) {
                if (heatingTempWideList != null && heatingTempWideList.size() > 0) {
                    for (int i = 0; i < heatingTempWideList.size(); i++) {
                        if (temp.equals(heatingTempWideList.get(i).toString().replace("℃", ""))) {
                            return heatingTempWideList.get(i).toString();
                        }
                    }
                }
            }
        }

        return "30℃";
    }

    /**
     * Returns the 1-based picker value of an exact match, so callers must pass the suffixed form
     * such as "40℃"; null, empty or unmatched input returns 1, which selects the first entry.
     */
    private int findTempIndex(List<String> list, String value) {
        if (value == null || value.equals("")) {
            return 1;
        }

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(value)) {
                    return i + 1;
                }
            }
        }

        return 1;
    }

    /**
     * Used for setDisplayedValues, whose array must be at least as long as the value range; every
     * caller sets min 1 and max equal to the list size to keep them equal.
     */
    private String[] toStringArray(List<String> parList) {
        String[] strs = new String[parList.size()];
        parList.toArray(strs);
        return strs;
    }

    /**
     * Searches NumberPicker's declared fields for the private mSelectionDivider and swaps in a
     * transparent drawable.
     */
    private void hidePickerDivider(NumberPicker picker) {
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            // If no field of that name exists, the loop ends without a match and the picker keeps
            // its divider.
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                // Any reflection or resource error is only printed; the picker still works with
                // its normal divider.
                try {
                    pf.set(picker, new ColorDrawable(getResources().getColor(android.R.color.transparent)));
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
     * Adding 0.5 before the int cast rounds to the nearest pixel: 335 dp at density 1.5 is 502.5 +
     * 0.5, giving 503.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Changes the alpha of the whole host activity window; the fragment must be attached, since
     * getActivity() is dereferenced directly.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * optionCode -1 toggles between the two updateStatusView looks, and optionCode 0 parses a full
     * status; any other code changes nothing.
     */
    public void handleStatus(HardwareCmd cmd) {
        switch (cmd.optionCode) {
            case -1:
                // Example: data "0" resets the screen to the off look; any other data only blanks
                // the status text.
                updateStatusView(!cmd.data.equals("0"));
                break;
            case 0:
                // The orange color is applied before the input is validated, so even a rejected
                // string leaves it set.
                statusText.setTextColor(getResources().getColor(R.color.gradual_orange));
                if (cmd == null || cmd.data == null || cmd.data.equals("")) {
                    return;
                }

                String[] values = cmd.data.split(",");

                // Strings with fewer than 22 comma-separated fields are dropped whole; the highest
                // index read below is 16.
                if (values.length < 22) {
                    return;
                }

                // "1" means running and maps to powerState "0", "0" maps to "1", and any other
                // value leaves powerState and the switch image as they were.
                if (values[0].equals("1")) {
                    powerState = "0";
                    switchButton.setBackgroundResource(R.drawable.btn_switch_on_selector);
                } else if (values[0].equals("0")) {
                    powerState = "1";
                    switchButton.setBackgroundResource(R.drawable.btn_switch_off_selector);
                }

                // Indices 2, 6 and 7 feed the room, bathroom and heating settings, with 8 choosing
                // the heating list. The suffixed strings are snapped to a list entry (or its
                // default), while the bare pending values change only for a non-empty value other
                // than "0".
                roomSetTemp = matchRoomTemp(values[2]);
                if (values[2] != null && !values[2].equals("") && !values[2].equals("0")) {
                    roomTempValue = values[2];
                }
                bathroomSetTemp = matchBathroomTemp(values[6]);
                if (values[6] != null && !values[6].equals("") && !values[6].equals("0")) {
                    bathroomTempValue = values[6];
                }
                heatingSetTemp = matchHeatingTemp(values[7], values[8]);
                if (values[7] != null && !values[7].equals("") && !values[7].equals("0")) {
                    heatingTempValue = values[7];
                }
                // Stored raw; showHeatingPopup recognises only "1" and "2".
                heatingMode = values[8];

                // Status code "10" forces every control and icon to its off look and returns
                // early. seasonMode, workMode and the icon section below are skipped, although
                // powerState and the settings above are already updated.
                if (values[9].equals("10")) {
                    statusText.setText(getResources().getString(R.string.tab_main_lab_status10));

                    switchButton.setBackgroundResource(R.drawable.btn_switch_off_selector);
                    switchButton.setBackgroundResource(R.drawable.btn_switch_off_selector);
                    btnSummer.setBackgroundResource(R.drawable.btn_summer_off_selector);
                    winterButton.setBackgroundResource(R.drawable.btn_winter_off_selector);
                    fireIcon.setBackgroundResource(R.drawable.huoyan_n);
                    airIcon.setBackgroundResource(R.drawable.weiyu_n);
                    fanIcon.setBackgroundResource(R.drawable.fengji_n);
                    waterPumpIcon.setBackgroundResource(R.drawable.shuibeng_n);

                    // Even on this early path, index 14 decides which of the two idle floor-heat
                    // images is shown.
                    if (values[14].equals("1")) {
                        floorHeatIcon.setBackgroundResource(R.drawable.dinuan_n);
                    } else {
                        floorHeatIcon.setBackgroundResource(R.drawable.sanrepian_n);
                    }
                    antiFreezeIcon.setBackgroundResource(R.drawable.fangdong_n);
                    currentTempText.setText("");
                    setTempText.setText("");
                    return;
                } else {
                    // Index 1 lights one season button; any value other than "1" or "2" leaves
                    // both buttons as they were but is still stored in seasonMode.
                    if (values[1].equals("1")) {
                        btnSummer.setBackgroundResource(R.drawable.btn_summer_on_selector);
                        winterButton.setBackgroundResource(R.drawable.btn_winter_off_selector);
                    } else if (values[1].equals("2")) {
                        btnSummer.setBackgroundResource(R.drawable.btn_summer_off_selector);
                        winterButton.setBackgroundResource(R.drawable.btn_winter_on_selector);
                    }
                    seasonMode = values[1];
                }

                // Season "1" takes precedence over the status code and always gives the bathroom
                // layout from indices 6 and 5. Example: season "1" with code "03" shows
                // tab_main_lab_status07, not a heating label.
                if (values[1].equals("1")) {
                    workMode = 2;
                    faultButton.setVisibility(View.GONE);
                    if (values[9].equals("08")) {
                        statusText.setText(getResources().getString(R.string.tab_main_lab_status04));
                    } else {
                        statusText.setText(getResources().getString(R.string.tab_main_lab_status07));
                    }
                    statusText.setTextSize(24);
                    statusText.setTextColor(getResources().getColor(R.color.gradual_orange));
                    setTempLabel.setText(getResources().getString(R.string.tab_main_lab_bathroomsettemp));
                    tempLabel.setText(getResources().getString(R.string.tab_main_lab_bathroomtemp));
                    setTempText.setText(values[6]);
                    currentTempText.setText(values[5]);
                    // Only inside this season branch, code "07" adds the fault button, smaller
                    // black text and the message chosen by index 16.
                    if (values[9].equals("07")) {//故障
                        faultButton.setVisibility(View.VISIBLE);
                        statusText.setTextSize(18);
                        statusText.setTextColor(getResources().getColor(R.color.black));
                        if (values[16].equals("1")) {
                            statusText.setText(getResources().getString(R.string.main_fault01));
                        } else if (values[16].equals("2")) {
                            statusText.setText(getResources().getString(R.string.main_fault02));
                        } else if (values[16].equals("3")) {
                            statusText.setText(getResources().getString(R.string.main_fault03));
                        } else if (values[16].equals("4")) {
                            statusText.setText(getResources().getString(R.string.main_fault04));
                        } else if (values[16].equals("5")) {
                            statusText.setText(getResources().getString(R.string.main_fault05));
                        } else if (values[16].equals("6")) {
                            statusText.setText(getResources().getString(R.string.main_fault06));
                        } else if (values[16].equals("7")) {
                            statusText.setText(getResources().getString(R.string.main_fault07));
                        } else if (values[16].equals("8")) {
                            statusText.setText(getResources().getString(R.string.main_fault08));
                        } else if (values[16].equals("9")) {
                            statusText.setText(getResources().getString(R.string.main_fault09));
                        }
                    }
                } else if (values[9].equals("00") || values[9].equals("01") || values[9].equals("02") || values[9].equals("03") || values[9].equals("04")) {//采暖
                    // Codes 00–04 give the heating layout from indices 7 and 4, each with its own
                    // status string, and workMode 0 opens the heating popup.
                    faultButton.setVisibility(View.GONE);
                    workMode = 0;

                    if (values[9].equals("00")) {
                        statusText.setText(getResources().getString(R.string.tab_main_lab_status01));
                    } else if (values[9].equals("01")) {
                        statusText.setText(getResources().getString(R.string.tab_pattem_p1));
                    } else if (values[9].equals("02")) {
                        statusText.setText(getResources().getString(R.string.tab_pattem_p2));
                    } else if (values[9].equals("03")) {
                        statusText.setText(getResources().getString(R.string.tab_pattem_p3));
                    } else if (values[9].equals("04")) {
                        statusText.setText(getResources().getString(R.string.tab_pattem_p4));
                    }

                    statusText.setTextSize(24);
                    statusText.setTextColor(getResources().getColor(R.color.gradual_orange));
                    setTempLabel.setText(getResources().getString(R.string.tab_main_lab_heatingsettemp));
                    tempLabel.setText(getResources().getString(R.string.tab_main_lab_heatingtemp));
                    setTempText.setText(values[7]);
                    currentTempText.setText(values[4]);
                } else if (values[9].equals("05") || values[9].equals("06")) {
                    // Codes 05 and 06 give the room layout from indices 2 and 3, and workMode 1
                    // sends onControlClick to the room popup.
                    workMode = 1;
                    faultButton.setVisibility(View.GONE);
                    if (values[9].equals("05")) {
                        statusText.setText(getResources().getString(R.string.tab_pattem_temp));
                    } else if (values[9].equals("06")) {
                        statusText.setText(getResources().getString(R.string.tab_pattem_temp_time));
                    }
                    statusText.setTextSize(24);
                    statusText.setTextColor(getResources().getColor(R.color.gradual_orange));
                    setTempLabel.setText(getResources().getString(R.string.tab_main_lab_settemp));
                    tempLabel.setText(getResources().getString(R.string.tab_main_lab_roomtemp));
                    setTempText.setText(values[2]);
                    currentTempText.setText(values[3]);
                } else if (values[9].equals("08") || values[9].equals("09")) {//热水
                    // Codes 08 and 09 give the same bathroom layout as the season "1" branch.
                    workMode = 2;

                    faultButton.setVisibility(View.GONE);
                    if (values[9].equals("08")) {
                        statusText.setText(getResources().getString(R.string.tab_main_lab_status04));
                    } else {
                        statusText.setText(getResources().getString(R.string.tab_main_lab_status07));
                    }
                    statusText.setTextSize(24);
                    statusText.setTextColor(getResources().getColor(R.color.gradual_orange));
                    setTempLabel.setText(getResources().getString(R.string.tab_main_lab_bathroomsettemp));
                    tempLabel.setText(getResources().getString(R.string.tab_main_lab_bathroomtemp));
                    setTempText.setText(values[6]);
                    currentTempText.setText(values[5]);
                } else if (values[9].equals("07")) {//故障
                    // Code 07 outside season "1" shows the fault button and keeps the heating
                    // labels and workMode 0. A code matched by no branch leaves workMode, labels
                    // and texts from the previous status.
                    workMode = 0;
                    faultButton.setVisibility(View.VISIBLE);

                    // Index 16 from "1" to "9" picks a fault message; any other value keeps the
                    // previous status text.
                    if (values[16].equals("1")) {
                        statusText.setText(getResources().getString(R.string.main_fault01));
                    } else if (values[16].equals("2")) {
                        statusText.setText(getResources().getString(R.string.main_fault02));
                    } else if (values[16].equals("3")) {
                        statusText.setText(getResources().getString(R.string.main_fault03));
                    } else if (values[16].equals("4")) {
                        statusText.setText(getResources().getString(R.string.main_fault04));
                    } else if (values[16].equals("5")) {
                        statusText.setText(getResources().getString(R.string.main_fault05));
                    } else if (values[16].equals("6")) {
                        statusText.setText(getResources().getString(R.string.main_fault06));
                    } else if (values[16].equals("7")) {
                        statusText.setText(getResources().getString(R.string.main_fault07));
                    } else if (values[16].equals("8")) {
                        statusText.setText(getResources().getString(R.string.main_fault08));
                    } else if (values[16].equals("9")) {
                        statusText.setText(getResources().getString(R.string.main_fault09));
                    }
                    statusText.setTextSize(18);
                    statusText.setTextColor(getResources().getColor(R.color.black));
                    setTempLabel.setText(getResources().getString(R.string.tab_main_lab_heatingsettemp));
                    tempLabel.setText(getResources().getString(R.string.tab_main_lab_heatingtemp));
                    setTempText.setText(values[7]);
                    currentTempText.setText(values[4]);
                }

                //火焰
                if (values[10].equals("1")) {
                    // Index 10 picks one of five flame images; any other value, including "0",
                    // falls to the idle flame image.
                    fireIcon.setBackgroundResource(R.drawable.main_icon_fire_lv1_selected);
                } else if (values[10].equals("2")) {
                    fireIcon.setBackgroundResource(R.drawable.main_icon_fire_lv2_selected);
                } else if (values[10].equals("3")) {
                    fireIcon.setBackgroundResource(R.drawable.main_icon_fire_lv3_selected);
                } else if (values[10].equals("4")) {
                    fireIcon.setBackgroundResource(R.drawable.main_icon_fire_lv4_selected);
                } else if (values[10].equals("5")) {
                    fireIcon.setBackgroundResource(R.drawable.main_icon_fire_lv5_selected);
                } else {
                    fireIcon.setBackgroundResource(R.drawable.huoyan_n);
                }

                // Indices 11 to 15 switch their icons only on recognised values ("0" or "1", and
                // also "2" for floor heat at index 14); anything else keeps the icon from the
                // previous status.
                if (values[11].equals("1")) {
                    airIcon.setBackgroundResource(R.drawable.weiyu);
                } else if (values[11].equals("0")) {
                    airIcon.setBackgroundResource(R.drawable.weiyu_n);
                }
                //通风
                if (values[12].equals("1")) {
                    fanIcon.setBackgroundResource(R.drawable.fengji);
                } else if (values[12].equals("0")) {
                    fanIcon.setBackgroundResource(R.drawable.fengji_n);
                }
                //水泵
                if (values[13].equals("1")) {
                    waterPumpIcon.setBackgroundResource(R.drawable.shuibeng);
                } else if (values[13].equals("0")) {
                    waterPumpIcon.setBackgroundResource(R.drawable.shuibeng_n);
                }
                //地暖
                if (values[14].equals("0")) {
                    floorHeatIcon.setBackgroundResource(R.drawable.dinuan_n);
                } else if (values[14].equals("1")) {
                    floorHeatIcon.setBackgroundResource(R.drawable.dinuan);
                } else if (values[14].equals("2")) {
                    floorHeatIcon.setBackgroundResource(R.drawable.sanrepian);
                }
                //防冻
                if (values[15].equals("1")) {
                    antiFreezeIcon.setBackgroundResource(R.drawable.fangdong);
                } else if (values[15].equals("0")) {
                    antiFreezeIcon.setBackgroundResource(R.drawable.fangdong_n);
                }
                break;
        }
    }

}
