/*
 * Lets the user set the bathroom and heating temperatures of a bound device through NumberPicker
 * popups, and keeps the last known settings from status replies. bindDevice must come first, since
 * onOptionClick, the OK buttons, requestStatus and handleCommand use the controller and device
 * fields without null checks. handleCommand parses optionCode 0 status lists into displayed values
 * with ℃ and pending selections as bare numbers. onOptionClick opens a popup seeded from the
 * displayed value, and the picker updates the pending selection. OK sends that selection with code
 * 5 for bathroom or 4 for heating, while cancel resets it.
 */
package app.device.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import app.device.control.DeviceCommander;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.sdk.hardware.HardwareCmd;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@EFragment(R.layout.fragment_setting)
public class TemperatureSettingFragment extends BaseFragment {

    /**
     * Set only by bindDevice; every use below dereferences it without a null check.
     */
    private DeviceCommander controller;

    private SocketDevice device;

    /**
     * The *Value fields hold the confirmed setting with ℃, as matched in the option lists; the
     * *Selection fields below hold the pending number without it, and those are what the OK
     * buttons send.
     */
    private String roomTempValue = "5℃";

    private String heatingValue = "30℃";

    private String heatingMode = "1";

    private String bathroomValue = "30℃";

    String roomTempSelection = "5";

    String heatingSelection = "30";

    String bathroomSelection = "30";

    /**
     * "1" makes onOptionClick refuse to open popups; handleCommand sets it to "0" only when status
     * field 0 is "1".
     */
    private String busyFlag = "0";

    /**
     * Null until initOptions runs: the find methods then return their defaults, while the popup
     * methods call size() on these lists and need them built.
     */
    List<String> roomTempOptions;
    List<String> bathroomOptions;

    List<String> heatingOptionsMode2;
    List<String> heatingOptionsMode1;

    private View roomTempPopupView;
    private PopupWindow roomTempPopup;
    private NumberPicker roomTempPicker;

    private View bathroomPopupView;
    private PopupWindow bathroomPopup;
    private NumberPicker bathroomPicker;

    private View heatingPopupView;
    private PopupWindow heatingPopup;
    private NumberPicker heatingPicker;



    /**
     * Runs as the last view hook and rebuilds all four lists on each call: room 5 to 30 (26
     * entries), bathroom and heating mode 2 30 to 60 (31 each), and heating mode 1 30 to 80 (51),
     * each entry being the number followed by ℃.
     */
    @AfterViews
    void initOptions() {

        roomTempOptions = new ArrayList<String>();
        for (int i = 5; i < 31; i++) {
            roomTempOptions.add(String.valueOf(i) + "℃");
        }

        bathroomOptions = new ArrayList<String>();
        for (int i = 30; i < 61; i++) {
            bathroomOptions.add(String.valueOf(i) + "℃");
        }

        heatingOptionsMode2 = new ArrayList<String>();
        heatingOptionsMode1 = new ArrayList<String>();
        for (int i = 30; i < 61; i++) {
            heatingOptionsMode2.add(String.valueOf(i) + "℃");
        }

        for (int i = 30; i < 81; i++) {
            heatingOptionsMode1.add(String.valueOf(i) + "℃");
        }

    }

    void requestStatus() {

        // Sends command code 0 with data "-1"; 0 is also the optionCode that handleCommand parses
        // as a status list.
        controller.sendCommand(0, device.getId(), "-1");
    }


    /**
     * Matches the bare number against each option with ℃ removed: "45" gives "45℃", while "0", "",
     * "70" or an unbuilt list give the default "30℃". data must be non-null once the list has
     * entries.
     */
    private String findBathroomOption(String data) {
        if (bathroomOptions != null && bathroomOptions.size() > 0) {
            for (int i = 0; i < bathroomOptions.size(); i++) {
                if (data.equals(bathroomOptions.get(i).toString().replace("℃", ""))) {
                    return bathroomOptions.get(i).toString();
                }
            }
        }
        return "30℃";
    }


    /**
     * Same matching over 5 to 30: "12" gives "12℃", and anything outside falls back to "5℃".
     */
    private String findRoomTempOption(String data) {
        if (roomTempOptions != null && roomTempOptions.size() > 0) {
            for (int i = 0; i < roomTempOptions.size(); i++) {
                if (data.equals(roomTempOptions.get(i).toString().replace("℃", ""))) {
                    return roomTempOptions.get(i).toString();
                }
            }
        }
        return "5℃";
    }


    private void showBathroomPopup(String currentValues) {

        // Each call inflates a new view and popup and overwrites these fields; the popup is sized
        // 335 by 495 dp, converted to pixels.
        bathroomPopupView = getActivity().getLayoutInflater().inflate(R.layout.pop_view_bathroom_temp, null);
        bathroomPopup = new PopupWindow(bathroomPopupView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, true);
        bathroomPopup.setWidth(dpToPx(getActivity(), 335));
        bathroomPopup.setHeight(dpToPx(getActivity(), 495));
        bathroomPopup.setFocusable(true);
        bathroomPopup.setOutsideTouchable(false);
        bathroomPopup.setAnimationStyle(R.style.AppTheme);

        setWindowAlpha(0.5f);
        // Any dismissal undims the window through this listener, including the dismiss calls from
        // the buttons.
        bathroomPopup.setOnDismissListener(() -> setWindowAlpha(1.0f));

        bathroomPicker = bathroomPopupView.findViewById(R.id.numberPicker);
        bathroomPicker.setDisplayedValues(toArray(bathroomOptions));
        // Picker positions are 1-based, from 1 to the list size, matching the position
        // findPosition returns; position p shows options.get(p - 1).
        bathroomPicker.setMinValue(1);
        bathroomPicker.setMaxValue(bathroomOptions.size());
        // currentValues must carry ℃ to match; an unmatched value opens on position 1, which is
        // 30℃.
        bathroomPicker.setValue(findPosition(bathroomOptions, currentValues));
        bathroomPicker.setWrapSelectorWheel(true);
        clearSelectionDivider(bathroomPicker);
        bathroomPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Only an actual wheel change updates bathroomSelection, so OK without scrolling sends
        // whatever it already held, whether from handleCommand or a previous cancel.
        bathroomPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // picker position 1 is 30℃
                bathroomSelection = String.valueOf(newVal + 29);
            }
        });

        Button bathroom_cancel_btn = bathroomPopupView.findViewById(R.id.bathroom_cancel_btn);
        bathroom_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel drops the pending choice by resetting it to the confirmed value without
                // ℃, for example from "45℃" to "45".
                bathroomSelection = bathroomValue.replace("℃", "");
                bathroomPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });


        Button bathroom_ok_btn = bathroomPopupView.findViewById(R.id.bathroom_ok_btn);
        bathroom_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The window is undimmed before the online check, so in the offline branch the
                // popup stays open over an undimmed window.
                setWindowAlpha(1.0f);

                if (device.getOnline().equals("1")) {

                    // The confirmed value is updated locally when the command is sent with code 5,
                    // before any status reply arrives.
                    bathroomValue = bathroomSelection + "℃";

                    controller.sendCommand(5, device.getId(), bathroomSelection);

                    bathroomPopup.dismiss();

                } else {

                    showToast(R.string.device_offline);
                }
            }
        });
    }


    private void showRoomTempPopup(String currentValues) {

        // Built the same way as the bathroom popup, at 335 by 355 dp; its OK button sends the
        // selection with code 3.
        roomTempPopupView = getActivity().getLayoutInflater().inflate(R.layout.pop_view_room_temp_model, null);
        roomTempPopup = new PopupWindow(roomTempPopupView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, true);
        roomTempPopup.setWidth(dpToPx(getActivity(), 335));
        roomTempPopup.setHeight(dpToPx(getActivity(), 355));
        roomTempPopup.setFocusable(true);
        roomTempPopup.setOutsideTouchable(false);
        roomTempPopup.setAnimationStyle(R.style.AppTheme);
        setWindowAlpha(0.5f);
        roomTempPopup.setOnDismissListener(() -> setWindowAlpha(1.0f));

        roomTempPicker = roomTempPopupView.findViewById(R.id.numberPicker);
        roomTempPicker.setDisplayedValues(toArray(roomTempOptions));
        roomTempPicker.setMinValue(1);
        roomTempPicker.setMaxValue(roomTempOptions.size());
        roomTempPicker.setWrapSelectorWheel(true);
        clearSelectionDivider(roomTempPicker);
        roomTempPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        roomTempPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // picker position 1 is 5℃
                roomTempSelection = String.valueOf(newVal + 4);
            }
        });

        Button room_temp_cancel_btn = roomTempPopupView.findViewById(R.id.room_temp_cancel_btn);
        room_temp_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                roomTempSelection = roomTempValue.replace("℃", "");

                roomTempPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });


        Button room_temp_ok_btn = roomTempPopupView.findViewById(R.id.room_temp_ok_btn);
        room_temp_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setWindowAlpha(1.0f);

                if (device.getOnline().equals("1")) {

                    roomTempValue = roomTempSelection + "℃";

                    controller.sendCommand(3, device.getId(), roomTempSelection);

                    roomTempPopup.dismiss();

                } else {

                    showToast(R.string.device_offline);
                }
            }
        });
    }


    @Click({R.id.bathroom_temp_btn, R.id.heating_temp_btn})
    void onOptionClick(View v) {

        // Offline is checked before busy, so an offline device shows only the offline toast.
        if (!device.getOnline().equals("1")) {
            showToast(R.string.device_offline);
            return;
        }

        if (busyFlag.equals("1")) {

            showToast(R.string.main_msg1);
            return;
        }

        switch (v.getId()) {
            case R.id.heating_temp_btn:

                // The popup is built first and only then shown, centred in the window that holds
                // v.
                showHeatingPopup(heatingValue, heatingMode);
                heatingPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
            case R.id.bathroom_temp_btn:
                showBathroomPopup(bathroomValue);
                bathroomPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                break;
        }
    }


    private void showHeatingPopup(String currentValues, String mode) {

        heatingPopupView = getActivity().getLayoutInflater().inflate(R.layout.pop_view_heating_temp, null);
        heatingPopup = new PopupWindow(heatingPopupView, WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, true);
        heatingPopup.setWidth(dpToPx(getActivity(), 335));
        heatingPopup.setHeight(dpToPx(getActivity(), 355));
        heatingPopup.setFocusable(true);
        heatingPopup.setOutsideTouchable(false);
        heatingPopup.setAnimationStyle(R.style.AppTheme);
        setWindowAlpha(0.5f);
        heatingPopup.setOnDismissListener(() -> setWindowAlpha(1.0f));

        heatingPicker = heatingPopupView.findViewById(R.id.numberPicker);

        // heatingMode "1" offers 30 to 80 and "2" offers 30 to 60; any other string matches
        // neither branch, and the picker gets no displayed values or range here.
        if (mode.equals("1")) {
            heatingPicker.setDisplayedValues(toArray(heatingOptionsMode1));
            heatingPicker.setMinValue(1);
            heatingPicker.setMaxValue(heatingOptionsMode1.size());
            heatingPicker.setValue(findPosition(heatingOptionsMode1, currentValues));

        } else if (mode.equals("2")) {

            heatingPicker.setDisplayedValues(toArray(heatingOptionsMode2));
            heatingPicker.setMinValue(1);
            heatingPicker.setMaxValue(heatingOptionsMode2.size());
            heatingPicker.setValue(findPosition(heatingOptionsMode2, currentValues));
        }

        heatingPicker.setWrapSelectorWheel(true);
        clearSelectionDivider(heatingPicker);
        heatingPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        heatingPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Both lists start at 30, so position p means p + 29 in either mode: position 21
                // selects "50".
                heatingSelection = String.valueOf(newVal + 29);
            }
        });

        Button heating_cancel_btn = heatingPopupView.findViewById(R.id.heating_cancel_btn);
        heating_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                heatingSelection = heatingValue.replace("℃","");

                heatingPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });


        Button heating_ok_btn = heatingPopupView.findViewById(R.id.heating_ok_btn);
        heating_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setWindowAlpha(1.0f);

                if (device.getOnline().equals("1")) {

                    heatingValue= heatingSelection + "℃";

                    // Code 4 carries the heating selection; heatingMode itself is not sent.
                    controller.sendCommand(4, device.getId(), heatingSelection);
                    heatingPopup.dismiss();

                } else {

                    showToast(R.string.device_offline);
                }

            }
        });
    }


    /**
     * Must be called before the fragment handles clicks or commands; it stores both references and
     * does nothing else.
     */
    public void bindDevice(DeviceCommander controller, SocketDevice device) {

        this.controller = controller;

        this.device = device;

    }

    public void handleCommand(HardwareCmd cmd) {

        // optionCode -1 stores its data as the online flag; the online checks elsewhere treat only
        // "1" as online.
        if(cmd.optionCode == -1) {

            device.setOnline(cmd.data);

        }


        if (cmd.optionCode == 0) {

            // Only replies with at least 22 comma-separated fields are used, and of those only
            // fields 0, 2, 6, 7 and 8 are read; shorter replies change nothing.
            String [] datas = cmd.data.split(",");

            if(datas.length>=22){

                if(datas[0].equals("1")){

                    busyFlag = "0";
                }else{

                    busyFlag = "1";
                }

                // The displayed value and the pending selection follow different rules: "0" yields
                // "5℃" and leaves roomTempSelection unchanged, while "40" yields "5℃" because it
                // is outside 5 to 30, yet it still becomes roomTempSelection. The null check never
                // fails, because split does not produce null elements.
                roomTempValue = findRoomTempOption(datas[2]);

                if (datas[2] != null && !datas[2].equals("") && !datas[2].equals("0")) {

                    roomTempSelection = datas[2];
                }



                bathroomValue = findBathroomOption(datas[6]);

                if (datas[6] != null && !datas[6].equals("") && !datas[6].equals("0")) {

                    bathroomSelection = datas[6];
                }

                // The heating lookup uses the mode from the same reply, field 8, which is stored
                // as heatingMode only afterwards.
                heatingValue = findHeatingOption(datas[7],datas[8]);

                if (datas[7] != null && !datas[7].equals("") && !datas[7].equals("0")) {

                    heatingSelection = datas[7];
                }

                heatingMode = datas[8];
            }

        }
    }

    /**
     * Searches the list of the given mode: "70" gives "70℃" with mode "1" and "30℃" with mode "2".
     * Any other mode or no match also gives "30℃", and a null mode throws.
     */
    private String findHeatingOption(String data,String mode) {

        if(mode.equals("2")){
            if (heatingOptionsMode2 != null && heatingOptionsMode2.size() > 0) {
                for (int i = 0; i < heatingOptionsMode2.size(); i++) {
                    if (data.equals(heatingOptionsMode2.get(i).toString().replace("℃", ""))) {
                        return heatingOptionsMode2.get(i).toString();
                    }
                }
            }
        }else if(mode.equals("1")){
            if (heatingOptionsMode1 != null && heatingOptionsMode1.size() > 0) {
                for (int i = 0; i < heatingOptionsMode1.size(); i++) {
                    if (data.equals(heatingOptionsMode1.get(i).toString().replace("℃", ""))) {
                        return heatingOptionsMode1.get(i).toString();
                    }
                }
            }
        }

        return "30℃";
    }


    /**
     * Finds NumberPicker's private field mSelectionDivider by reflection and sets it to a
     * transparent ColorDrawable. If no field has that name the picker is left unchanged, and the
     * caught exceptions are only printed.
     */
    private void clearSelectionDivider(NumberPicker numberPicker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, new ColorDrawable(getResources().getColor(android.R.color.transparent)));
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
     * Returns the 1-based position of an exact match, so the value must include ℃; null, empty or
     * unmatched values give 1, the first option.
     */
    private int findPosition(List<String> options, String value) {

        if (value != null && !value.equals("") && options != null) {

            for (int i = 0; i < options.size(); i++) {

                if (options.get(i).equals(value)) {

                    return i + 1;
                }
            }
        }
        return 1;
    }


    private String[] toArray(List<String> options) {

        // The array is sized to the list, so toArray fills it rather than allocating a new one.
        String[] array = new String[options.size()];
        options.toArray(array);

        return array;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 335 dp at density 1.5 is 502.5,
        // and adding 0.5 gives 503.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 0.5 dims the activity's window while a popup is shown; 1.0 restores it.
     */
    public void setWindowAlpha(float alpha) {
        // getActivity() must be non-null, so this works only while the fragment is attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
