/*
 * Builds a registration screen with one tab per entry of tabHostEntries, hosting
 * PhoneRegisterFragment and EmailRegisterFragment in the realtabcontent container. Each tab's
 * indicator holds a TextView whose enabled state marks the selected tab; the tab change listener
 * moves that mark and records the current and previous indices, so selectCurrentTab can switch
 * back. A country picked in another screen comes back through onActivityResult and is passed to
 * the callback set with setResultListener.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.ui.widget.AppFragmentTabHost;
import com.talvefen.sdk.util.LogUtil;

import app.device.main.client.ui.fragment.EmailRegisterFragment;
import app.device.main.client.ui.fragment.PhoneRegisterFragment;
import app.device.main.client.ui.fragment.RegisterContract;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

//注册页面，手机号码和邮箱注册选项卡
@EActivity(R.layout.activity_register_choose)
public class RegisterChooseActivity extends BaseActivity {
    @StringArrayRes(R.array.register_title)
    String[] tabTitles;

    /**
     * Tab labels. Its length sets how many tabs onViewsBound creates, and each index also selects
     * an entry of tabClasses.
     */
    @StringArrayRes(R.array.register_tabhost)
    String[] tabHostEntries;

    @ViewById(R.id.tabhost)
    AppFragmentTabHost tabHost;

    /**
     * Label of the selected tab. It starts as tab 0's label, set in createTabView, and is swapped
     * on every tab change.
     */
    private TextView selectedTabText;
    /**
     * Both start at 0 and are updated only by the tab change listener.
     */
    private int currentTab, previousTab;
    private LayoutInflater inflater;
    RegisterContract.CountryCallback resultListener;
    /**
     * Fragment classes in tab order; entry i is shown for the tab labelled tabHostEntries[i].
     */
    private Class[] tabClasses = {
            PhoneRegisterFragment.class,
            EmailRegisterFragment.class
    };

    /**
     * Inflates an item_tab indicator. Index 0 starts enabled and is recorded as the selected tab,
     * index 1 starts disabled, and any other index returns null.
     */
    private View createTabView(int current) {
        LogUtil.debug("init tab item views[" + current + "]");
        View tabContent = inflater.inflate(R.layout.item_tab, null);
        TextView tabText = (TextView) tabContent.findViewById(R.id.radio_btn);
        tabText.setText(tabHostEntries[current]);
        switch (current) {
            case 0:
                tabText.setEnabled(true);
                selectedTabText = tabText;
                currentTab = 0;
                break;

            case 1:
                tabText.setEnabled(false);
                break;

            default:
                return null;
        }

        return tabContent;
    }

    @AfterViews
    public void onViewsBound() {
        LogUtil.debug("after views");
        showTitle(R.string.title_bar_text_register);

        inflater = LayoutInflater.from(this);
        // The tab host must be set up with the fragment manager and container before addTab is
        // called.
        tabHost.setup(this, getFragmentManager(), R.id.realtabcontent);
        tabHost.getTabWidget().setDividerDrawable(null);

        //这里需要循环创建选项卡
        for (int index = 0; index < tabHostEntries.length; index++) {
            // The tab tag is the index as a string, for example "1", so onTabChanged can parse it
            // back into 1 to find the matching child view.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(index))
                    .setIndicator(createTabView(index));
            tabHost.addTab(tabSpec, tabClasses[index], null);
            TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String tabId) {
                    int tabIndex = Integer.valueOf(tabId);

                    // The new label is enabled before the old one is disabled, so exactly one
                    // label ends up enabled.
                    TextView currentText = (TextView) tabHost.getTabWidget().getChildAt(tabIndex).findViewById(R.id.radio_btn);
                    currentText.setEnabled(true);
                    selectedTabText.setEnabled(false);

                    selectedTabText = currentText;
                    previousTab = currentTab;
                    currentTab = tabIndex;
                }
            };
            tabHost.setOnTabChangedListener(tabChangeListener);


        }


    }

    /**
     * Switches back to the tab shown before the last change; before any change this is tab 0.
     */
    public void selectCurrentTab() {
        tabHost.setCurrentTab(previousTab);
    }

    //返回获取到的国家名称
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 12 with RESULT_OK is handled, and the returned extras are read for the
        // countryName and countryNumber strings.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String countryName = bundle.getString("countryName");
            String countryNumber = bundle.getString("countryNumber");
            resultListener.onCountrySelected(countryNumber, countryName);

            LogUtil.info("Register-----"+countryNumber);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setResultListener(RegisterContract.CountryCallback resultListener) {
        this.resultListener = resultListener;
    }
}
