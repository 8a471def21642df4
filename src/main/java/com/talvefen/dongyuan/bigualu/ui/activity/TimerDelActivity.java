/*
 * Lets the user mark entries of one weekday's timer list for removal and returns the remaining
 * schedule as a single string. setupViews takes the two slot arrays and the weekday from
 * socketDevice and fills the list through loadTimers, and onItemToggle flips the marks. The
 * confirm button calls buildResult, which writes the kept entries back into that day's slots and
 * joins all non-empty slots into the "data" result extra.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.TimerItem;

import sdk.core.app.base.ui.adapter.TimerItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Registered with the adapter so that row taps come back to onItemToggle.
 */
@EActivity(R.layout.activity_timer_del)
public class TimerDelActivity extends BaseControlActivity implements TimerItemAdapter.OnItemToggleListener {

    //region 界面变量声明
    @ViewById
    ListView timerListView;
    //endregion
    private TimerItemAdapter adapter;
    /**
     * Same list instance the adapter displays; loadTimers and onItemToggle change it in place and
     * then notify the adapter.
     */
    private List<TimerItem> timerItems;

    /**
     * When joined, slot 0 is replaced by the flag. Weekdays 1 to 4 each own three slots starting
     * at (week-1)*3+1, which loadTimers reads as flag, times and values, and "0" marks an empty
     * slot. Week 4 starts at 10 and ends at 12, the last index of 13.
     */
    private String[] allTimes07 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * Same layout for weekdays 5 to 7, starting at (week-5)*3+1, so week 7 uses slots 7 to 9.
     */
    private String[] allTimes08 = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    private int week = 0;
    /**
     * Outputs of buildResult, rebuilt from empty on every call.
     */
    private String timesText = "";
    private String valuesText = "";
    private int checkedCount = 0;

    @Click({R.id.btnSure,R.id.btnCancel})
    void onButtonClick(View view){
        switch (view.getId()){
            case R.id.btnSure://确定
                // Built before the checks because buildResult also recounts checkedCount from the
                // current marks.
                String data=buildResult("1");
                if(checkedCount==0){
                    showToastText(getResources().getString(R.string.timer_del_msg02));
                }else if(checkedCount==timerItems.size()){
                    showToastText(getResources().getString(R.string.timer_del_msg03));
                }else {
                    setResult(1,getIntent().putExtra("data",data));
                    finish();
                }
                break;
            case R.id.btnCancel://取消
                // Cancel returns the same result code as confirm but with an empty data string, so
                // the caller tells the two apart by the data.
                setResult(1,getIntent().putExtra("data",""));
                finish();
                break;

        }
    }

    /**
     * Keeps only unchecked items. For example, three items with one marked leaves two, so
     * fillCount is 8-2=6 and timesText becomes "a,b" plus six ",48" pads, eight entries in all.
     * More than eight kept items gives a negative count and no pads.
     */
    private String buildResult(String flage) {
        StringBuffer sb = new StringBuffer();
        checkedCount=0;
        timesText = "";
        valuesText = "";
        int fillCount = 8;
        for (int i = 0; i < timerItems.size(); i++) {
            TimerItem item = timerItems.get(i);
            if (!item.isChecked()) {
                fillCount--;
                if (timesText.equals("")) {
                    timesText = item.getTime();
                    valuesText = item.getValue();
                } else {
                    timesText += "," + item.getTime();
                    valuesText += "," + item.getValue();
                }
            }else {
                checkedCount++;
            }
        }
        for (int i = 0; i < fillCount; i++) {
            timesText += "," + "48";
            valuesText += "," + "48";
        }

        //需要将整体数据,重新按周1-7 的方式重新构建
        if (week >= 1 && week <= 4) {
            // For week 2 the position is 4, so times go to slot 5 and values to slot 6, while slot
            // 4 keeps its value; these writes happen even when onButtonClick then only shows a
            // toast.
            int position = (week - 1) * 3 + 1;
            allTimes07[position + 1] = timesText;
            allTimes07[position + 2] = valuesText;
            for (int j = 0; j < allTimes07.length; j++) {
                //过滤通道
                if (j == 0) {
                    sb.append(flage);
                    sb.append(";");
                    continue;
                }
                // Slots holding "0" are skipped, so the joined string holds the flag followed only
                // by populated slots, each ended by ";".
                if (!allTimes07[j].equals("0")) {
                    sb.append(allTimes07[j]);
                    sb.append(";");
                }
            }
        } else if (week >= 5 && week <= 7) {
            //周五,周六,周日数据单独一组
            int position = (week - 5) * 3 + 1;
            allTimes08[position + 1] = timesText;
            allTimes08[position + 2] = valuesText;
            for (int j = 0; j < allTimes08.length; j++) {
                //过滤通道
                if (j == 0) {
                    sb.append(flage);
                    sb.append(";");
                    continue;
                }
                if (!allTimes08[j].equals("0")) {
                    sb.append(allTimes08[j]);
                    sb.append(";");
                }
            }
        }
        // Drops the trailing ";"; a week outside 1 to 7 leaves the builder empty, and the method
        // returns "".
        return sb.toString().length()==0 ?  sb.toString() : sb.toString().substring(0, sb.toString().length() - 1);
    }

    private void loadTimers(int week) {
        timerItems.clear();
        String times[] = null;
        String values[] = null;
        if (week == 1 || week == 2 || week == 3 || week == 4) {//周一--周四
            int position = (week - 1) * 3 + 1;
            // A "0" flag slot means the day has no list, which leaves times null and the list
            // empty.
            if (!allTimes07[position].equals("0")) {
                times = allTimes07[position + 1].split(",");
                values = allTimes07[position + 2].split(",");
            }
        } else if (week == 5 || week == 6 || week == 7) {//周五,周六,周日
            int position = (week - 5) * 3 + 1;
            if (!allTimes08[position].equals("0")) {
                times = allTimes08[position + 1].split(",");
                values = allTimes08[position + 2].split(",");
            }
        }
        // values must have at least as many entries as times, or values[i] throws.
        if (times != null && times.length > 0) {
            for (int i = 0; i < times.length; i++) {
                TimerItem item = new TimerItem();
                item.setIndex((i + 1) + "");
                item.setTime(times[i]);
                item.setValue(values[i]);
                item.setChecked(false);
                timerItems.add(item);
                // Stops after the first "48" entry, so padding after it is never shown and that
                // entry becomes the last row.
                if (times[i].equals("48")) break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @AfterViews
    void setupViews() {
        onViewsBound();
        this.showTitle(R.string.timer_del_titile);
        // socketDevice must already have been injected from the intent extra; these fields then
        // refer to whatever arrays getTimerInfo returns.
        allTimes07 = socketDevice.getTimerInfo().getAllTimes07();
        allTimes08 = socketDevice.getTimerInfo().getAllTimes08();
        week = socketDevice.getTimerInfo().getWeek();
        timerItems = new ArrayList<>();
        adapter = new TimerItemAdapter(this, timerItems);
        adapter.setOnItemToggleListener(this);
        timerListView.setAdapter(adapter);
        loadTimers(week);
    }

    @Override
    public void onItemToggle(int postion) {
        // The first and last rows cannot be marked; with only one or two rows, nothing can be
        // toggled.
        if(postion == 0 || postion == timerItems.size()-1)
            return;
        TimerItem item = timerItems.get(postion);
        if (item != null) {
            item.setChecked(!item.isChecked());
            adapter.notifyDataSetChanged();
        }
    }
}
