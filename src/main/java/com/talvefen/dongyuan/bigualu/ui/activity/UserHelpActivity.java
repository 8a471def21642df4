/*
 * Help screen: it shows the help layout and, once the views are bound, puts the help menu text
 * into the header subtitle.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import com.talvefen.dongyuan.bigualu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_help)
public class UserHelpActivity extends BaseActivity {

    @AfterViews
    void onViewsBound() {
        showSubtitle(R.string.menu_item_help_text);
    }
}
