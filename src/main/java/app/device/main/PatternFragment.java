/*
 * Shows four pattern panels plus two activity buttons, highlights the one matching the device's
 * reported pattern, and lets the user switch pattern after confirming. handleCommand parses status
 * reports into running, modelLocked, displayTemp, selectedTemp and patternCode, and onModeClick
 * reads that state to choose between a toast, a confirm popup or opening the P4 timer screen. The
 * confirm popup's OK button sends command type 6 with the chosen code through the controller,
 * while the room-temperature popup sends type 3 with the picked number. Both popups dim the
 * activity window to alpha 0.5 and restore it to 1.0 on dismiss.
 */
package app.device.main;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.device.control.DeviceCommander;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.dongyuan.bigualu.ui.activity.TimerP4Activity_;
import com.talvefen.dongyuan.bigualu.ui.widget.PickerView;
import com.talvefen.sdk.hardware.HardwareCmd;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.AfterViews;

/**
 * Shows the pattern choices and sends switching commands through the controller. bindDevice must be
 * called before any click or handleCommand, because device and controller are used without null
 * checks.
 */
@EFragment(R.layout.fragment_pattem)
public class PatternFragment
    extends BaseFragment
{


    @ViewById(R.id.p1_ll)
    LinearLayout p1Layout;
    @ViewById(R.id.p2_ll)
    LinearLayout p2Layout;
    @ViewById(R.id.p3_ll)
    LinearLayout p3Layout;
    @ViewById(R.id.p4_ll)
    LinearLayout p4Layout;
    @ViewById(R.id.p1_model_btn)
    Button mode1Button;
    @ViewById(R.id.p2_model_btn)
    Button mode2Button;
    @ViewById(R.id.p3_model_btn)
    Button mode3Button;
    @ViewById(R.id.p4_model_btn)
    Button mode4Button;
    /**
     * mode5Button and mode6Button use the p1_activity and p4_activity ids, yet handleCommand
     * highlights them for pattern codes 05 and 06.
     */
    @ViewById(R.id.p1_activity)
    Button mode5Button;
    @ViewById(R.id.p4_activity)
    Button mode6Button;
    private View roomTempView;
    private View confirmView;
    private PopupWindow roomTempPopup;
    private PopupWindow confirmPopup;
    private PickerView tempPicker;
    /**
     * Picker entries from "5℃" to "30℃", built in initTempValues; while null or empty, matchTemp
     * falls back to "5℃".
     */
    List<String> tempValues;
    private DeviceCommander controller;
    private SocketDevice device;
    /**
     * displayTemp keeps the picker's label form with ℃, while selectedTemp is the bare number sent
     * to the device; both start at the lowest entry, 5.
     */
    private String displayTemp = "5℃";
    private String selectedTemp = "5";
    /**
     * Empty until the first status report, so until then a click on any pattern offers to switch
     * it on rather than off.
     */
    private String patternCode = "";
    /**
     * A value of "1" blocks every click in onModeClick; it is the inverse of status field 0, so
     * "1" there sets "0" here.
     */
    private String running = "0";
    /**
     * A value of "1" blocks pattern clicks but still allows p4_set_ll, so the P4 timer screen
     * stays reachable.
     */
    private String modelLocked = "";
    @ViewById(R.id.top_ll)
    LinearLayout topLayout;
    @ViewById(R.id.bottom_ll)
    LinearLayout bottomLayout;

    /**
     * Each call inflates a new view and popup and replaces the previous references; it only
     * configures the popup and does not call showAtLocation.
     */
    private void showRoomTempPopup(String defaultValue) {
        roomTempView = getActivity().getLayoutInflater().inflate(R.layout.pop_view_room_temp_model, null);
        // MATCH_PARENT is replaced at once by fixed pixel sizes. Focusable lets
        // the popup take touches and the back key.
        roomTempPopup = new PopupWindow(roomTempView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Example: at density 2.0, 335 dp becomes 670 px and 355 dp becomes 710 px.
        roomTempPopup.setWidth(dpToPx(getActivity(), 335f));
        roomTempPopup.setHeight(dpToPx(getActivity(), 355f));
        roomTempPopup.setFocusable(true);
        roomTempPopup.setOutsideTouchable(false);
        roomTempPopup.setAnimationStyle(R.style.AppTheme);
        // Dims the whole activity window behind the popup; the dismiss listener and the cancel
        // button both set alpha back to 1.0, and doing it twice has no further effect.
        setWindowAlpha(0.5f);
        roomTempPopup.setOnDismissListener(() -> setWindowAlpha(1.0f));
        tempPicker = ((PickerView)roomTempView.findViewById(R.id.numberPicker));
        tempPicker.setData(tempValues);
        // defaultValue must be in the entries' "N℃" form, such as displayTemp, to match an entry.
        tempPicker.setSelectedValue(defaultValue);
        tempPicker.setOnValueChangeListener(new PickerView.ValueChangeListener(){
            @Override
            public void onValueChange(String value) {
                // Strips the unit so the command gets a bare number, for example "22℃" becomes
                // "22".
                selectedTemp = value.replace("℃", "");
            }

        });
        ((Button)roomTempView.findViewById(R.id.room_temp_cancel_btn)).setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                roomTempPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });
        ((Button)roomTempView.findViewById(R.id.room_temp_ok_btn)).setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                // Online status is checked at the moment OK is pressed; when the device is offline
                // the popup stays open and only a toast is shown.
                if (device.getOnline().equals("1")) {
                    // Command type 3 carries the picked set-point as a bare number, for example
                    // (3, id, "22").
                    controller.sendCommand(3, device.getId(), selectedTemp);
                    roomTempPopup.dismiss();
                } else {
                    showToast(R.string.device_offline);
                }
            }
        });
    }


    @AfterViews
    void initTempValues() {
        tempValues = new ArrayList<>();
        String temp = "";
        
        // i runs from 5 to 30 inclusive, giving 26 entries.
        for (int i = 5; i < 31; ++i){
            String value = String.valueOf(i);
            temp = value + "℃";
            tempValues.add(temp);
        }
    }


    /**
     * Maps a bare reported number back to its label, so "22" gives "22℃"; any value with no entry,
     * such as "0" or "31", gives "5℃".
     */
    private String matchTemp(String value) {
        if(tempValues != null && tempValues.size() > 0) {
            for (int i = 0; i < tempValues.size(); ++i){
                if (value.equals(tempValues.get(i).replace("℃", ""))) {
                    return tempValues.get(i);
                }
            }
            
        }
        return "5℃";
    }


    @Click({R.id.p1_ll,R.id.p2_ll,R.id.p3_ll,R.id.p4_ll,R.id.p1_model_btn,R.id.p2_model_btn,R.id.p3_model_btn,R.id.p4_model_btn,R.id.p4_set_ll})
    void onModeClick(View view) {
        // Checks are ordered: offline first, then running, then locked; only a click that passes
        // all three reaches the switch.
        if (device.getOnline().equals("1")) {
            if (running.equals("1")) {
                showToast(R.string.main_msg1);
            } else if (modelLocked.equals("1") && view.getId() != R.id.p4_set_ll) {
                showToast(R.string.main_model_msg);
            } else {
                
                // Each pattern's panel and its button share one case, so either one opens the same
                // confirmation.
                switch (view.getId()){
                    
                    case R.id.p1_model_btn : 
                    case R.id.p1_ll :
                        String title1 = getContext().getString(R.string.tab_pattem_p1);
                        String msg1;
                        String code1;
                        // Acts as a toggle: with patternCode "02", clicking p1 asks to send "01",
                        // while clicking p2 asks to send "00" and shows the close message.
                        if (!patternCode.equals("01")) {
                            msg1 = getContext().getString(R.string.confirm_p1_msg);
                            code1 = "01";
                        } else {
                            msg1 = getContext().getString(R.string.confirm_p1_close_msg);
                            code1 = "00";
                        }
                        // All four patterns use command type 6; showConfirmPopup has just assigned
                        // confirmPopup, so the next line shows the new popup anchored to the
                        // clicked view.
                        showConfirmPopup(msg1, title1, 6, code1);
                        confirmPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                        break;
                    case R.id.p2_ll :
                    case R.id.p2_model_btn :
                        String title2 = getContext().getString(R.string.tab_pattem_p2);
                        String msg2;
                        String code2;
                        if (!patternCode.equals("02")) {
                            msg2 = getContext().getString(R.string.confirm_p2_msg);
                            code2 = "02";
                        } else {
                            msg2 = getContext().getString(R.string.confirm_p2_close_msg);
                            code2= "00";
                        }
                        showConfirmPopup(msg2, title2, 6, code2);
                        confirmPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                        break;
                    case R.id.p3_ll:
                    case R.id.p3_model_btn:
                        String title3 = getContext().getString(R.string.tab_pattem_p3);
                        String msg3;
                        String code3;
                        if (!patternCode.equals("03")) {
                            msg3 = getContext().getString(R.string.confirm_p3_msg);
                            code3 = "03";
                        } else {
                            msg3 = getContext().getString(R.string.confirm_p3_close_msg);
                            code3 = "00";
                        }
                        showConfirmPopup(msg3, title3, 6, code3);
                        confirmPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                        break;
                    case R.id.p4_ll:
                    case R.id.p4_model_btn:
                        String title4 = getContext().getString(R.string.tab_pattem_p4);
                        String msg4;
                        String code4;
                        if (!patternCode.equals("04")) {
                            msg4 = getContext().getString(R.string.confirm_p4_msg);
                            code4 = "04";
                        } else {
                            msg4 = getContext().getString(R.string.confirm_p4_close_msg);
                            code4 = "00";
                        }
                        showConfirmPopup(msg4, title4, 6, code4);
                        confirmPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                        break;
                    case R.id.p4_set_ll:
                        // Sets the flag on the bound device object itself before handing it to the
                        // timer activity.
                        device.setFlag(4);
                        TimerP4Activity_.intentBuilderFor(this).socketDevice(device).start();
                        break;
                    default:
                            break;
                            
                }
            } 
        } else {
            showToast(R.string.device_offline);
            }
        }


    /**
     * Both values are stored as given; setOnline, setTempFlag and setFlag in this fragment then
     * act on this same device object.
     */
    public void bindDevice(DeviceCommander controller, SocketDevice device) {
        this.controller = controller;
        this.device = device;
    }


    public void handleCommand(HardwareCmd cmd) {
        // optionCode -1 carries the online flag in data, and 0 carries a status report; any other
        // code changes nothing.
        int index = cmd.optionCode;
        if (cmd.optionCode == -1) {
            device.setOnline(cmd.data);
        }
        int mode;
        if (index == 0) {
            // Comma-separated status report; index 9 carries the active pattern code
            String[] settings = cmd.data.split(",");
            // A report with fewer than 22 fields is ignored entirely, leaving the earlier state
            // and highlights unchanged.
            if (settings.length >= 22) {
                if (settings[0].equals("1")) {
                    running = "0";
                } else {
                    running = "1";
                }
                modelLocked = settings[1];
                // displayTemp is refreshed on every report, even to the fallback "5℃".
                displayTemp = matchTemp(settings[2]);
                // selectedTemp only follows a non-empty, non-zero set-point, so a reported "0"
                // keeps the previous choice.
                if (settings[2] != null && !settings[2].equals("") && !settings[2].equals("0")) {
                    selectedTemp = settings[2];
                }
                device.setTempFlag(settings[8]);
                patternCode = settings[9];
                // Codes "01" to "06" map to 0 to 5; any other code, including "00", gives -1 and
                // clears every highlight.
                switch (patternCode){
                    case "01" :
                        mode = 0;
                        break;
                    case "02" :
                        mode = 1;
                        break;
                    case "03" :
                        mode = 2;
                        break;
                    case "04" :
                        mode = 3;
                        break;
                    case "05" :
                        mode = 4;
                        break;
                    case "06" :
                        mode = 5;
                        break;
                    default :
                        mode = -1;
                        break;
                }
                // Exactly one button gets xuanzhong_s and the rest get weixuanzhong; all six
                // buttons must already be injected when a full report arrives.
                switch (mode){
                    case 0 :
                        mode1Button.setBackgroundResource(R.drawable.xuanzhong_s);
                        mode2Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode3Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode4Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode5Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode6Button.setBackgroundResource(R.drawable.weixuanzhong);
                        break;
                    case 1 :
                        mode1Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode2Button.setBackgroundResource(R.drawable.xuanzhong_s);
                        mode3Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode4Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode5Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode6Button.setBackgroundResource(R.drawable.weixuanzhong);
                        break;
                    case 2 : 
                        mode1Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode2Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode3Button.setBackgroundResource(R.drawable.xuanzhong_s);
                        mode4Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode5Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode6Button.setBackgroundResource(R.drawable.weixuanzhong);
                        break;
                    case 3 :
                        mode1Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode2Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode3Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode4Button.setBackgroundResource(R.drawable.xuanzhong_s);
                        mode5Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode6Button.setBackgroundResource(R.drawable.weixuanzhong);
                        break;
                    case 4 :
                        mode1Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode2Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode3Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode4Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode5Button.setBackgroundResource(R.drawable.xuanzhong_s);
                        mode6Button.setBackgroundResource(R.drawable.weixuanzhong);
                        break;
                    case 5 :
                        mode1Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode2Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode3Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode4Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode5Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode6Button.setBackgroundResource(R.drawable.xuanzhong_s);
                        break;
                    default :
                        mode1Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode2Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode3Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode4Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode5Button.setBackgroundResource(R.drawable.weixuanzhong);
                        mode6Button.setBackgroundResource(R.drawable.weixuanzhong);
                        break;
                }
            }
        }
    }


    /**
     * type and code are captured by the OK listener; unlike the room-temperature popup, OK here
     * sends without checking whether the device is online.
     */
    private void showConfirmPopup(final String message, String title, final int type, final String code) {
        confirmView = getActivity().getLayoutInflater().inflate(R.layout.pop_view_confirm, null);
        confirmPopup = new PopupWindow(confirmView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        confirmPopup.setWidth(dpToPx(getActivity(), 320f));
        confirmPopup.setHeight(dpToPx(getActivity(), 280f));
        confirmPopup.setFocusable(true);
        confirmPopup.setOutsideTouchable(false);
        confirmPopup.setAnimationStyle(R.style.AppTheme);
        setWindowAlpha(0.5f);
        confirmPopup.setOnDismissListener(() -> setWindowAlpha(1.0f));
        ((TextView)confirmView.findViewById(R.id.confirm_title_tv)).setText(title);
        ((TextView)confirmView.findViewById(R.id.confirm_msg_tv)).setText(message);
        ((Button)confirmView.findViewById(R.id.cancel_btn)).setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                confirmPopup.dismiss();
                setWindowAlpha(1.0f);
            }

        });
        ((Button)confirmView.findViewById(R.id.ok_btn)).setOnClickListener(new android.view.View.OnClickListener(){
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                // For example, confirming pattern 1 sends (6, device id, "01").
                controller.sendCommand(type, device.getId(), code);
                confirmPopup.dismiss();
            }

        });
    }

    /**
     * Adding 0.5 before the cast rounds positive results to the nearest pixel: 320 dp at density
     * 1.5 gives 480.5, which becomes 480.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }


    /**
     * Changes the host activity's window attributes, so the fragment must be attached; 0.5 dims
     * the window and 1.0 restores it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }
}
