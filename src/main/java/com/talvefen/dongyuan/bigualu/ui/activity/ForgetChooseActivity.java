/*
 * Presents password recovery as tabs, one fragment per tab, labelled from a string array. The
 * selected tab is shown by enabling its label and disabling the previous one, and previousTab lets
 * selectCurrentTab step back to the prior tab. A country chosen in another activity is passed on
 * to the registered listener.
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

import lib.device.app.core.ui.fragment.ForgetEmailFragment;
import lib.device.app.core.ui.fragment.ForgetListeners;
import lib.device.app.core.ui.fragment.ForgetPhoneFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.activity_register_choose)
public class ForgetChooseActivity extends BaseActivity {
	@ViewById(R.id.tabhost)
	AppFragmentTabHost tabHost;

	@StringArrayRes(R.array.forget_tabhost)
	String[] tabNames;

	@StringArrayRes(R.array.forget_title)
	String[] tabTitles;

	/**
	 * Index i of tabNames pairs with index i here, so tabNames must not have more entries than
	 * this array.
	 */
	private Class[] tabFragments = { ForgetPhoneFragment.class, ForgetEmailFragment.class };

	private LayoutInflater inflater;

	private TextView selectedTabView;

	private int previousTab;

	private int currentTab;

	@AfterViews
	public void initTabs() {
		LogUtil.info("after views");
		showTitle(R.string.title_bar_text_forget);

		inflater = LayoutInflater.from(this);
		// Tab fragments are placed in the container with id realtabcontent.
		tabHost.setup(this, getFragmentManager(), R.id.realtabcontent);
		tabHost.getTabWidget().setDividerDrawable(null);
		for (int i = 0; i < tabNames.length; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(i)).setIndicator(createTabView(i));
			tabHost.addTab(tabSpec, tabFragments[i], null);
			// The listener is set again on each pass; every copy behaves the same, so the last one
			// stays.
			tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
				@Override
				public void onTabChanged(String tabId) {
					// Tags are the string indexes given above, so the tag parses back to the child
					// position. Example: going from tab 0 to tab 1 sets previousTab 0 and
					// currentTab 1; selectCurrentTab then returns to tab 0 and previousTab becomes
					// 1.
					int index = Integer.valueOf(tabId);
					View view = tabHost.getTabWidget().getChildAt(index);
					TextView radioButton = (TextView) view.findViewById(R.id.radio_btn);
					radioButton.setEnabled(true);

					// The new label is enabled before the old one is disabled, and selectedTabView
					// then moves to the new label.
					selectedTabView.setEnabled(false);
					selectedTabView = radioButton;

					previousTab = currentTab;
					currentTab = index;
				}
			});
		}

	}

	private View createTabView(int index) {
		LogUtil.info("init tab item views[" + index + "]");
		View view = inflater.inflate(R.layout.item_tab, null);
		TextView radioButton = (TextView) view.findViewById(R.id.radio_btn);
		radioButton.setText(this.tabNames[index]);

		// Tab 0 starts selected and seeds selectedTabView, which the change listener later
		// disables; indexes beyond 1 return no view.
		switch (index) {
		case 0:
			radioButton.setEnabled(true);
			selectedTabView = radioButton;
			currentTab = 0;
			break;
		case 1:
			radioButton.setEnabled(false);
			break;
		default:
			return null;
		}
		return view;
	}

	private ForgetListeners.CountrySelectListener listener;

	public void setListener(ForgetListeners.CountrySelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns to the tab that was selected before the latest change.
	 */
	public void selectCurrentTab() {
		tabHost.setCurrentTab(previousTab);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 12 with RESULT_OK is handled; setListener must have been called first,
		// since listener is used without a null check. The number is passed before the name.
		if (requestCode == 12 && resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			String name = b.getString("countryName");
			String number = b.getString("countryNumber");
			listener.onCountrySelected(number, name);
			LogUtil.debug("Register-----" + number);
		}
		// super receives every result, handled here or not.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
