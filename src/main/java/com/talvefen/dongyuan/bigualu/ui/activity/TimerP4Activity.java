/*
 * Shows and edits a device's timer schedule for seven week slots, one slot at a time. On start it
 * asks for the schedule with commands 7 and 8 when the device flag is 4, or 9 and 10 otherwise.
 * onHardwareCmd parses the semicolon-separated replies into allTimes07 (slots 1–4) and allTimes08
 * (slots 5–7), and refreshTimerList turns the selected slot into TimerItem rows. Auto, add, delete
 * and row edits put the slot and row number in timerInfo, attach it to socketDevice and open a
 * child activity; onActivityResult merges the child's "data" result into the same arrays. Save
 * rebuilds both strings with buildTimeData, sends them and closes.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.TimerInfo;
import com.talvefen.dongyuan.bigualu.bean.TimerItem;
import com.talvefen.sdk.hardware.HardwareCmd;

import app.lib.core.common.ui.adapter.TimerListAdapter;
import app.lib.core.common.util.TimerData;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_timer_p4)
public class TimerP4Activity extends BaseControlActivity implements TimerListAdapter.OnItemClickListener {

    /**
     * Seven slot buttons; selectWeek restyles all of them so that only the chosen one looks
     * active.
     */
    @ViewById(R.id.btnWeek1)
    Button weekButton1;
    @ViewById(R.id.btnWeek2)
    Button weekButton2;
    @ViewById(R.id.btnWeek3)
    Button weekButton3;
    @ViewById(R.id.btnWeek4)
    Button weekButton4;
    @ViewById(R.id.btnWeek5)
    Button weekButton5;
    @ViewById(R.id.btnWeek6)
    Button weekButton6;
    @ViewById(R.id.btnWeek7)
    Button weekButton7;

    @ViewById
    ListView timerListView;

    @ViewById
    Button addTimerButton, saveTimerButton;

    /**
     * Backing list of timerAdapter. refreshTimerList clears and refills this same instance, so it
     * must not be replaced after the adapter is built.
     */
    private List<TimerItem> timerItems;

    private TimerListAdapter timerAdapter;

    /**
     * Inflated and created by showConfirmPopup; the cancel and OK listeners dismiss this window.
     */
    private View popupView;
    private PopupWindow popupWindow;

    /**
     * Index 0 holds a header value. Indexes 1–12 hold four triples (slot number, comma list of end
     * positions, comma list of switch states) for slots 1–4: slot 1 at 1–3, slot 2 at 4–6, slot 3
     * at 7–9, slot 4 at 10–12. "0" marks an empty entry.
     */
    private String[] allTimes07 = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * Same layout as allTimes07, with index 0 as a header and three triples at 1–3, 4–6 and 7–9
     * for slots 5, 6 and 7.
     */
    private String[] allTimes08 = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};

    /**
     * Currently shown slot, 1–7. It is copied into timerInfo before any child activity opens and
     * is reused by every refresh.
     */
    private int selectedWeek = 1;

    /**
     * Passed to child activities through socketDevice. It carries the chosen slot, the edited row
     * number and the current array contents.
     */
    private TimerInfo timerInfo = new TimerInfo();

    @Click({R.id.btnWeek1, R.id.btnWeek2, R.id.btnWeek3, R.id.btnWeek4, R.id.btnWeek5, R.id.btnWeek6, R.id.btnWeek7})
    void onWeekClick(View view) {
        // Slot changes are refused while the device is not reported online as "1"; the list then
        // stays on the previous slot.
        if (!socketDevice.getOnline().equals("1")) {
            showToastId(R.string.device_offline);
            return;
        }
        //点击了哪周，就显示哪周，其他周灰色
        switch (view.getId()) {
            case R.id.btnWeek1:
                selectWeek(1);
                break;
            case R.id.btnWeek2:
                selectWeek(2);
                break;
            case R.id.btnWeek3:
                selectWeek(3);
                break;
            case R.id.btnWeek4:
                selectWeek(4);
                break;
            case R.id.btnWeek5:
                selectWeek(5);
                break;
            case R.id.btnWeek6:
                selectWeek(6);
                break;
            case R.id.btnWeek7:
                selectWeek(7);
                break;
        }

        // selectWeek has already stored the slot in selectedWeek, so the list is rebuilt from that
        // field. An unknown view id leaves the slot unchanged and simply redraws it.
        refreshTimerList(selectedWeek);
    }

    //选择第几周
    private void selectWeek(int week) {
        // Only the first and last buttons use their own on/off drawables. Buttons 2–6 share the
        // "on_2" drawable, button 2 is off with "off_2" and buttons 3–6 are off with "off_3".
        selectedWeek = week;
        weekButton1.setBackgroundResource(week == 1 ? R.drawable.timer_week_border_on_1 : R.drawable.timer_week_border_off_1);
        weekButton1.setTextColor(week == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.p4_week_color));
        weekButton2.setBackgroundResource(week == 2 ? R.drawable.timer_week_border_on_2 : R.drawable.timer_week_border_off_2);
        weekButton2.setTextColor(week == 2 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.p4_week_color));
        weekButton3.setBackgroundResource(week == 3 ? R.drawable.timer_week_border_on_2 : R.drawable.timer_week_border_off_3);
        weekButton3.setTextColor(week == 3 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.p4_week_color));
        weekButton4.setBackgroundResource(week == 4 ? R.drawable.timer_week_border_on_2 : R.drawable.timer_week_border_off_3);
        weekButton4.setTextColor(week == 4 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.p4_week_color));
        weekButton5.setBackgroundResource(week == 5 ? R.drawable.timer_week_border_on_2 : R.drawable.timer_week_border_off_3);
        weekButton5.setTextColor(week == 5 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.p4_week_color));
        weekButton6.setBackgroundResource(week == 6 ? R.drawable.timer_week_border_on_2 : R.drawable.timer_week_border_off_3);
        weekButton6.setTextColor(week == 6 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.p4_week_color));
        weekButton7.setBackgroundResource(week == 7 ? R.drawable.timer_week_border_on_7 : R.drawable.timer_week_border_off_7);
        weekButton7.setTextColor(week == 7 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.p4_week_color));
    }

    //刷新定时列表
    private void refreshTimerList(int week) {
        // Clearing first means a slot with no data, or with mismatched lists, shows an empty list
        // instead of the previous slot's rows.
        timerItems.clear();

        String[] switchs = null;
        String[] times = null;

        // Slots 1–4 read from allTimes07 and slots 5–7 from allTimes08. Any other value leaves
        // times null, so the list stays empty.
        if (week == 1 || week == 2 || week == 3 || week == 4) {
            int weekIndex = 1 + (week - 1) * 3; //0->1, 1->4, 2->7, 3->10
            if (!allTimes07[weekIndex].equals("0")) {//该天设置了定时时
                times = allTimes07[weekIndex + 1].split(",");
                switchs = allTimes07[weekIndex + 2].split(",");
            }

        } else if (week == 5 || week == 6 || week == 7) {
            int weekIndex = 1 + (week - 5) * 3; //0->1, 1->4, 2->7
            if (!allTimes08[weekIndex].equals("0")) {//该天设置了定时时
                times = allTimes08[weekIndex + 1].split(",");
                switchs = allTimes08[weekIndex + 2].split(",");
            }
        }
        // Rows are built only when both comma lists are present and equally long, because row i
        // pairs times[i] with switchs[i].
        if (times != null && times.length > 0 && switchs != null && switchs.length > 0 && switchs.length == times.length) {
            // Each stored time is a 1-based position. A row ends at TimerData.values[position-1],
            // and the next row starts at TimerData.times[position]. For example, "12,24" gives row
            // 1 from times[0] to values[11] and row 2 from times[12] to values[23].
            int lastIndex = -1;
            for (int i = 0; i < times.length; i++) {
                TimerItem item = new TimerItem();
                item.setNumber(String.valueOf(i + 1));
                if (i == 0) { //第一次循环，开始时间取第一个时间点
                    item.setStartTime(TimerData.times[0]);
                } else { //第二次，开始时间由上一次的结束时间决定
                    item.setStartTime(TimerData.times[lastIndex + 1]);
                }
                try {
                    lastIndex = Integer.parseInt(times[i]) - 1;
                    // Positions of 0 or below are clamped to index 0, so the end time becomes
                    // values[0] and the next start becomes times[1].
                    if (lastIndex <= 0) {
                        lastIndex = 0;
                    }
                } catch (Exception e) {
                    // A non-numeric position drops this row but keeps lastIndex from the previous
                    // row, so the next row starts where the last good row ended.
                    continue;
                }
                item.setEndTime(TimerData.values[lastIndex]);
                item.setSwitchState(switchs[i]);

                timerItems.add(item);

                // Index 47 is treated as the final position of the slot, so any later entries in
                // the lists are ignored.
                if (lastIndex == 47) {//已经是这天的最后一个定时
                    break;
                }
            }
        }

        // The adapter reads timerItems directly, so this single notify is enough to redraw after
        // the list has been cleared or refilled.
        timerAdapter.notifyDataSetChanged();
    }

    @Click({R.id.btnTimerAuto, R.id.btnTimerAdd, R.id.btnTimerDel, R.id.btnTimerCancel, R.id.btnTimerSave})
    void onActionClick(View view) {
        // Every action, including Cancel, is blocked while the device is offline.
        if (!socketDevice.getOnline().equals("1")) {
            showToastId(R.string.device_offline);
            return;
        }
        switch (view.getId()) {
            case R.id.btnTimerAuto://自动定时
                // The child activities read the slot from the TimerInfo attached to socketDevice,
                // so it must be set before the intent is built. Request code 1 routes their result
                // to onActivityResult.
                timerInfo.setWeek(selectedWeek);
                socketDevice.setTimerInfo(timerInfo);
                TimerAutoActivity_.intent(this).socketDevice(socketDevice).startForResult(1);
                break;
            case R.id.btnTimerAdd:
                // A slot holds at most 8 rows; when it is full, a message is shown instead of the
                // add screen.
                if (timerItems.size() == 8) {
                    showToastText(getResources().getString(R.string.timer_add_04));
                } else {
                    timerInfo.setWeek(selectedWeek);
                    socketDevice.setTimerInfo(timerInfo);
                    TimerAdd1Activity_.intent(TimerP4Activity.this).socketDevice(socketDevice).startForResult(1);
                }
                break;
            case R.id.btnTimerDel:
                timerInfo.setWeek(selectedWeek);
                socketDevice.setTimerInfo(timerInfo);
                TimerDelActivity_.intent(TimerP4Activity.this).socketDevice(socketDevice).startForResult(1);
                break;
            case R.id.btnTimerCancel:
                finish();
                break;
            case R.id.btnTimerSave:
                // buildTimeData always starts with the prefix "1", so a result longer than one
                // character means at least one non-"0" entry was appended; empty halves are not
                // sent. The flag 4 device uses codes 7 and 8, and every other flag uses 9 and 10.
                if (socketDevice.getFlag() == 4) {
                    String prefix07 = "1";
                    String cmd07 = buildTimeData(prefix07, 7);
                    if (cmd07.length() > 1) {
                        deviceCommander.sendCommand(7, socketDevice.getId(), cmd07);
                    }

                    String prefix08 = "1";
                    String cmd08 = buildTimeData(prefix08, 8);
                    if (cmd08.length() > 1) {
                        deviceCommander.sendCommand(8, socketDevice.getId(), cmd08);
                    }
                } else {
                    String prefix09 = "1";
                    String cmd09 = buildTimeData(prefix09, 9);
                    if (cmd09.length() > 1) {
                        deviceCommander.sendCommand(9, socketDevice.getId(), cmd09);
                    }

                    String prefix10 = "1";
                    String cmd10 = buildTimeData(prefix10, 10);
                    if (cmd10.length() > 1) {
                        deviceCommander.sendCommand(10, socketDevice.getId(), cmd10);
                    }
                }

                // The activity closes right after sending, without waiting for a reply from the
                // device.
                showToastText(getString(R.string.time_save_msg));
                finish();
                break;
        }
    }

    //拼接要下发的定时数据，跳过值为"0"的项，去掉末尾的分号
    private String buildTimeData(String prefix, int command) {
        // The header at index 0 is replaced by prefix, and "0" entries are skipped. For example,
        // prefix "1" with allTimes07 {"x","1","12,24","1,0","0",…} gives "1;1;12,24;1,0". Commands
        // other than 7–10 append nothing and return "".
        StringBuffer sb = new StringBuffer();
        if (command == 7 || command == 9) {
            for (int i = 0; i < allTimes07.length; i++) {
                if (i == 0) {
                    sb.append(prefix).append(";");
                } else {
                    if (!allTimes07[i].equals("0")) {
                        sb.append(allTimes07[i]).append(";");
                    }
                }
            }
        } else if (command == 8 || command == 10) {
            for (int i = 0; i < allTimes08.length; i++) {
                if (i == 0) {
                    sb.append(prefix).append(";");
                } else {
                    if (!allTimes08[i].equals("0")) {
                        sb.append(allTimes08[i]).append(";");
                    }
                }
            }
        }

        // Drops the trailing ";" that the loops add after every element. An empty buffer is
        // returned as is, which avoids a substring end of -1.
        return sb.toString().length() == 0 ? sb.toString() : sb.toString().substring(0, sb.toString().length() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not checked; any result carrying a "data" string is
        // merged.
        if (data == null) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }

        String result = bundle.getString("data");

        if (result == null) {
            return;
        }

        // The format matches the device replies: element 0 is a header, then triples start at 1,
        // 4, 7 and so on, each beginning with a slot number 1–7 that decides where the triple is
        // stored. For example, "1;3;12,24;1,0" stores "1" in allTimes07[0] and puts
        // "3","12,24","1,0" into allTimes07[7..9].
        String[] items = result.split(";");
        for (int i = 0; i < items.length; i++) {
            if (i == 0) {
                // The header is always written to allTimes07[0], even when the result only holds
                // slots 5–7.
                allTimes07[i] = items[i];
            } else {
                if (i % 3 == 1) {
                    int week = 0;
                    try {
                        // A non-numeric slot leaves week at 0, so no branch matches and the triple
                        // is skipped.
                        week = Integer.parseInt(items[i]);
                    } catch (Exception e) {
                    }

                    if (week == 1) {
                        // Copies only when items[i+2] exists, so a cut-off last triple is ignored
                        // rather than overrunning the array.
                        if (items.length >= i + 1 + 2) {
                            allTimes07[1] = items[i];
                            allTimes07[2] = items[i + 1];
                            allTimes07[3] = items[i + 2];
                        }
                    }
                    if (week == 2) {
                        if (items.length >= i + 1 + 2) {
                            allTimes07[4] = items[i];
                            allTimes07[5] = items[i + 1];
                            allTimes07[6] = items[i + 2];
                        }
                    }
                    if (week == 3) {
                        if (items.length >= i + 1 + 2) {
                            allTimes07[7] = items[i];
                            allTimes07[8] = items[i + 1];
                            allTimes07[9] = items[i + 2];
                        }
                    }
                    if (week == 4) {
                        if (items.length >= i + 1 + 2) {
                            allTimes07[10] = items[i];
                            allTimes07[11] = items[i + 1];
                            allTimes07[12] = items[i + 2];
                        }
                    }
                    if (week == 5) {
                        if (items.length >= i + 1 + 2) {
                            allTimes08[1] = items[i];
                            allTimes08[2] = items[i + 1];
                            allTimes08[3] = items[i + 2];
                        }
                    }
                    if (week == 6) {
                        if (items.length >= i + 1 + 2) {
                            allTimes08[4] = items[i];
                            allTimes08[5] = items[i + 1];
                            allTimes08[6] = items[i + 2];
                        }
                    }
                    if (week == 7) {
                        if (items.length >= i + 1 + 2) {
                            allTimes08[7] = items[i];
                            allTimes08[8] = items[i + 1];
                            allTimes08[9] = items[i + 2];
                        }
                    }
                }
            }
        }

        // Unlike onHardwareCmd, the arrays are not reset first. Slots missing from the result keep
        // their earlier values.
        timerInfo.setAllTimes07(allTimes07);
        timerInfo.setAllTimes08(allTimes08);
        timerInfo.setWeek(selectedWeek);

        refreshTimerList(selectedWeek);
    }

    /**
     * True only when rows exist and the last row of the shown slot ends at "23:59". It is false on
     * an empty or not yet created list.
     */
    boolean endsAtMidnight() {
        if (timerItems != null && timerItems.size() > 0 && timerItems.get(timerItems.size() - 1).getEndTime().equals("23:59")) {

            return true;

        } else {

            return false;

        }
    }

    @AfterViews
    void initViews() {
        // The base class setup runs first, and the title then depends on socketDevice.getFlag().
        super.onViewsBound();
        if (socketDevice.getFlag() == 4) {
            showTitle(getString(R.string.tab_pattem_p4));
        } else {
            showTitle(getString(R.string.tab_pattem_temp_time));
        }

        // refreshTimerList and the add-limit check depend on this list and adapter existing, so
        // they are created before the schedule is requested.
        timerItems = new ArrayList<TimerItem>();

        timerAdapter = new TimerListAdapter(this, timerItems);
        timerAdapter.setOnItemClickListener(this);
        timerListView.setAdapter(timerAdapter);
        timerInfo.setWeek(selectedWeek);
        // The request goes out only after the list is ready; onHardwareCmd parses incoming
        // commands with these codes and refreshes the list.
        requestTimers();

    }

    /**
     * "-1" is sent as the payload on both codes for the device type: 7 and 8 for flag 4, 9 and 10
     * otherwise.
     */
    void requestTimers() {
        if (socketDevice.getFlag() == 4) {
            deviceCommander.sendCommand(7, socketDevice.getId(), "-1");
            deviceCommander.sendCommand(8, socketDevice.getId(), "-1");
        } else {
            deviceCommander.sendCommand(9, socketDevice.getId(), "-1");
            deviceCommander.sendCommand(10, socketDevice.getId(), "-1");
        }
    }

    /**
     * times is sent with code 7 or 9 and values with code 8 or 10, each only when longer than one
     * character. Flags other than 4 and 6 leave the texts empty and send nothing.
     */
    private void showConfirmPopup(final String times, final String values) {
        // 加载弹出框的布局
        popupView = getLayoutInflater().inflate(R.layout.pop_view_confirm, null);

        // 创建PopupWindow对象
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // These sizes replace the MATCH_PARENT values passed to the constructor, giving a fixed
        // 320×280 dp window.
        popupWindow.setWidth(dipToPx(this, 320));
        popupWindow.setHeight(dipToPx(this, 280));
        popupWindow.setFocusable(true); // 使其聚集
        popupWindow.setOutsideTouchable(false); // 不允许在外点击消失
        popupWindow.setAnimationStyle(R.style.AppTheme);
        // Dims the activity while the popup is up; both buttons restore alpha 1.0 before or after
        // dismissing it.
        setWindowAlpha(0.5f);

        TextView textMsg = (TextView) popupView.findViewById(R.id.confirm_msg_tv);
        TextView textTitle = (TextView) popupView.findViewById(R.id.confirm_title_tv);
        String msg = "";
        String title = "";
        if (socketDevice.getFlag() == 4) {

            msg = getResources().getString(R.string.confirm_p4_msg);
            title = getResources().getString(R.string.tab_pattem_p4);
        } else if (socketDevice.getFlag() == 6) {

            msg = getResources().getString(R.string.confirm_p6_msg);
            title = getResources().getString(R.string.tab_pattem_temp_time);
        }
        textMsg.setText(msg);
        textTitle.setText(title);
        Button btnCancel = (Button) popupView.findViewById(R.id.cancel_btn);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        Button btnOk = (Button) popupView.findViewById(R.id.ok_btn);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                popupWindow.dismiss();

                if (socketDevice.getFlag() == 4) {
                    if (times.length() > 1) {
                        deviceCommander.sendCommand(7, socketDevice.getId(), times);
                    }

                    if (values.length() > 1) {
                        deviceCommander.sendCommand(8, socketDevice.getId(), values);
                    }
                } else if (socketDevice.getFlag() == 6) {
                    if (times.length() > 1) {
                        deviceCommander.sendCommand(9, socketDevice.getId(), times);
                    }

                    if (values.length() > 1) {
                        deviceCommander.sendCommand(10, socketDevice.getId(), values);
                    }
                }


                showToastText(getString(R.string.time_start_msg));
                // OK closes the activity after sending; Cancel only closes the popup.
                finish();
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Row numbers start at 1, matching the numbers refreshTimerList gives to TimerItem, so the
        // adapter position is shifted by one.
        timerInfo.setCurrNo(position + 1);
        timerInfo.setWeek(selectedWeek);
        socketDevice.setTimerInfo(timerInfo);
        TimerEditActivity_.intent(TimerP4Activity.this).socketDevice(socketDevice).startForResult(1);
    }

    /**
     * 将dp值转换为px值
     */
    public static int dipToPx(Context context, float dip) {
        // Multiplies by the screen density and adds 0.5 before the int cast to round to the
        // nearest pixel. For example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * 设置当前activity的透明度
     *
     * @param alpha alpha
     */
    public void setWindowAlpha(float alpha) {
        // Changing the alpha field alone has no effect; setAttributes must be called to apply it
        // to the window.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    @Override
    public void onHardwareCmd(HardwareCmd cmd) {
        // Commands addressed to other devices are ignored.
        if (!socketDevice.getId().equals(cmd.deviceId))
            return;
        if (timerInfo == null) {
            timerInfo = new TimerInfo();
        }
        // The cases fall through. Code 7 is handled unless the flag is 6, and code 9 is handled
        // unless the flag is 4. The same pattern applies to 8 and 10 below, so each device type
        // parses only its own pair.
        switch (cmd.optionCode) {
            case 7:
                if (socketDevice.getFlag() == 6) { //P6
                    break;
                }
            case 9:
                if (cmd.optionCode == 9 && socketDevice.getFlag() == 4) { //P4
                    break;
                }

                // A fresh all-"0" array means slots 1–4 missing from the reply show as empty. Only
                // triples for slots 1–4 are kept here, and any other slot numbers are ignored.
                allTimes07 = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
                String[] items = cmd.data.split(";");
                for (int i = 0; i < items.length; i++) {
                    if (i == 0) {
                        allTimes07[i] = items[i];
                    } else {
                        if (i % 3 == 1) {
                            int week = 0;
                            try {
                                week = Integer.parseInt(items[i]);
                            } catch (Exception e) {
                            }

                            if (week == 1) {
                                if (items.length >= i + 1 + 2) {
                                    allTimes07[1] = items[i];
                                    allTimes07[2] = items[i + 1];
                                    allTimes07[3] = items[i + 2];
                                }
                            }
                            if (week == 2) {
                                if (items.length >= i + 1 + 2) {
                                    allTimes07[4] = items[i];
                                    allTimes07[5] = items[i + 1];
                                    allTimes07[6] = items[i + 2];
                                }
                            }
                            if (week == 3) {
                                if (items.length >= i + 1 + 2) {
                                    allTimes07[7] = items[i];
                                    allTimes07[8] = items[i + 1];
                                    allTimes07[9] = items[i + 2];
                                }
                            }
                            if (week == 4) {
                                if (items.length >= i + 1 + 2) {
                                    allTimes07[10] = items[i];
                                    allTimes07[11] = items[i + 1];
                                    allTimes07[12] = items[i + 2];
                                }
                            }
                        }
                    }
                }

                // allTimes07 now refers to a new array, so timerInfo is given the current
                // references again before the list is redrawn.
                timerInfo.setAllTimes07(allTimes07);
                timerInfo.setAllTimes08(allTimes08);
                timerInfo.setWeek(selectedWeek);

                refreshTimerList(selectedWeek);
                break;
            case 8:
                if (socketDevice.getFlag() == 6) {
                    break;
                }
            case 10:
                if (cmd.optionCode == 10 && socketDevice.getFlag() == 4) {
                    break;
                }

                // Same parsing as above, but for slots 5–7 into a fresh allTimes08. The header
                // goes to allTimes08[0].
                allTimes08 = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
                // items was declared in the 7/9 branch. The whole switch body is one scope, so it
                // is reassigned here rather than redeclared.
                items = cmd.data.split(";");
                for (int i = 0; i < items.length; i++) {
                    if (i == 0) {
                        allTimes08[i] = items[i];
                    } else {
                        if (i % 3 == 1) {
                            int week = 0;
                            try {
                                week = Integer.parseInt(items[i]);
                            } catch (Exception e) {
                            }

                            if (week == 5) {
                                if (items.length >= i + 1 + 2) {
                                    allTimes08[1] = items[i];
                                    allTimes08[2] = items[i + 1];
                                    allTimes08[3] = items[i + 2];
                                }
                            }
                            if (week == 6) {
                                if (items.length >= i + 1 + 2) {
                                    allTimes08[4] = items[i];
                                    allTimes08[5] = items[i + 1];
                                    allTimes08[6] = items[i + 2];
                                }
                            }
                            if (week == 7) {
                                if (items.length >= i + 1 + 2) {
                                    allTimes08[7] = items[i];
                                    allTimes08[8] = items[i + 1];
                                    allTimes08[9] = items[i + 2];
                                }
                            }
                        }
                    }
                }

                timerInfo.setAllTimes07(allTimes07);
                timerInfo.setAllTimes08(allTimes08);
                timerInfo.setWeek(selectedWeek);

                // The list is redrawn for the current slot even when that slot lives in the other
                // array; nothing visible changes in that case.
                refreshTimerList(selectedWeek);

                break;
        }
    }
}
