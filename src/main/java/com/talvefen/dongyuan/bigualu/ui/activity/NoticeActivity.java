/*
 * Notice screen; once its views are bound, its only setup is putting the notice title in the
 * shared header.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import com.talvefen.dongyuan.bigualu.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_notice)
public class NoticeActivity extends BaseActivity {

    private long lastUpdateTime = 0;

    @AfterViews
    void initViews() {
        showTitle(R.string.notice);
    }


}
