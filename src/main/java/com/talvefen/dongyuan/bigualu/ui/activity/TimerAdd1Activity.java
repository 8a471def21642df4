/*
 * Lets the user pick how many whole hours a timer slot should last. It is limited by how many free
 * slots follow before the day's end marker. The chosen count is stored on the SocketDevice timer
 * info, and then the next timer screen opens. When that screen returns data, the result is passed
 * back to this screen's caller.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.content.Intent;
import android.view.View;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 到底可以预约时间长度(整点)
 */

@EActivity(R.layout.activity_timer_add_1)
public class TimerAdd1Activity extends BaseControlActivity {

    /**
     * Its value list is filled in setupPicker, and the listener keeps default_p in step with the
     * selected item.
     */
    @ViewById
    PickerView numberPicker;

    private int week = 0; //日期
    private int pickerSize =1 ; //picker数据长度（需要预约到底情况）
    /**
     * Holds the selected hour count, so Sure stores default_p + 1.
     */
    private int default_p = 0;//picker默认选中值，根据选中项和size不正确时做处理
    private String timeSlots07 = "0";

    @AfterViews
    void setupPicker() {
        super.onViewsBound();
        showTitle(R.string.timer_p4_btn_02);

        /**
         * 1、获取预约日期
         * 2、根据预约日期获取可以预约到日期长度
         */
        week = socketDevice.getTimerInfo().getWeek();
        // Weeks 1 to 4 read the times07 array and weeks 5 to 7 read the times08 array, each at
        // index (offset * 3) + 2. For example, week 2 gives index 5 and week 6 gives index 5 of
        // times08. Any other week leaves the value at "0".
        if ((week >= 1) && (week <= 4)) {
            timeSlots07 = socketDevice.getTimerInfo().getAllTimes07()[(week - 1) * 3 + 1 + 1];
        }else if((week >= 5) && (week <= 7)){
            timeSlots07 = socketDevice.getTimerInfo().getAllTimes08()[(week - 5) * 3 + 1 + 1];
        }
        if (!timeSlots07.equals("0")){
            // pickerSize ends as the position of the first "48" entry, counted from 1, or as the
            // entry count if there is none. For example, "10,20,48,30" gives 3.
            String[] timeSlots = timeSlots07.split(",");
            for (int i=0;i<timeSlots.length;i++) {
                pickerSize = i+1;
                if (timeSlots[i].equals("48")) { //说明到底了
                    break;
                }
            }
        }else {
            pickerSize =1;
        }

        List<String> values = new ArrayList<>();
        // A size of 1 or 2 offers only "1", a size of 3 offers "1" and "2", and larger sizes offer
        // 1 to size-1. For example, a size of 5 gives "1" to "4". default_p starts at 1 in each
        // case, matching the first item selected below.
        if(pickerSize == 2||pickerSize == 1){
            values.add("1");
            default_p = 1;
        } else if(pickerSize == 3){
            values.add("1");
            values.add("2");

            default_p = 1;
        }else if(pickerSize > 3){
            for(int i=1;i<=pickerSize-1;i++){
                if(i==1){
                    default_p = i;
                }
                values.add(String.valueOf(i));
            }
        }

        numberPicker.setData(values);
        numberPicker.setSelectedIndex(0);
        numberPicker.setOnValueChangeListener(new PickerView.ValueChangeListener() {
            @Override
            public void onValueChange(String item) {
                // Items are the numeric strings built above, so the parse cannot meet text.
                default_p = Integer.parseInt(item);
            }
        });

        week = socketDevice.getTimerInfo().getWeek();

    }

    @Click({R.id.btnCancel, R.id.btnSure})
    void onButtonClick(View v) {
        switch (v.getId()){
            case R.id.btnCancel:
                // Cancel returns result code 2 to the caller with an empty "data" extra.
                setResult(2, getIntent().putExtra("data",""));
                finish();
                break;
            case R.id.btnSure:
                // Stores the count plus one; picking "2" stores 3.
                socketDevice.getTimerInfo().setCurrNo(default_p+1);

                TimerAddActivity_.newIntentBuilder(this)
                        .withSocketDevice(socketDevice)
                        .startForResult(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to request 2 that carries data is passed on, as result code 1, and this
        // screen then closes; a null reply leaves it open.
        if (requestCode == 2 && data != null) {
            setResult(1, data);
            finish();
        }
    }

}
