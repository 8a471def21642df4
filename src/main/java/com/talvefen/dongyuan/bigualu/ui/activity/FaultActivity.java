/*
 * Shows the fault diagram, choosing the Chinese image for a Chinese device language and fault_e
 * for every other language.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.widget.ImageView;

import com.talvefen.dongyuan.bigualu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fault)
public class FaultActivity extends BaseActivity {
	
	@ViewById
	ImageView faultImage;
	
	@AfterViews
	void showFaultImage() {
		showTitle(R.string.fault);
		
		if (isChineseLocale()) {
			faultImage.setImageResource(R.drawable.fault);
		}
		else {
			faultImage.setImageResource(R.drawable.fault_e);
		}
	}
	
	private boolean isChineseLocale() {
		String language = getResources().getConfiguration().locale.getLanguage();
		// The language code is matched on its ending, so "zh" picks the Chinese image and "en"
		// picks fault_e.
		if (language.endsWith("zh")) {
			return true;
		}
		return false;
	}
}
