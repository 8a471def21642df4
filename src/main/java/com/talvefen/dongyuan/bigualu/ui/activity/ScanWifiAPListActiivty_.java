/*
 * Connects ScanWifiAPListActiivty to its layout and launch intents. onCreate installs this
 * instance's notifier, runs injection and window setup, calls the parent onCreate and then
 * inflates activity_wifiaplist. Through setContentView, that triggers onViewChanged, which binds
 * the header views, both pull views, the list, the add-all text and the bottom layout. It then
 * attaches click and item-click handlers and runs initServices, afterViews and onViewsBound. The
 * nested builder starts the activity from a Context or from a Fragment.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanWifiAPListActiivty_ extends ScanWifiAPListActiivty
    implements HasViews, OnViewChangedListener
{

    /**
     * Gets this activity as its listener in initActivity, and is notified after every
     * setContentView call.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Runs afterExtras on creation and on each setIntent.
     */
    private void readIntentExtras() {
        getIntent().getExtras();
        afterExtras();
    }

    @Override
    public <T_Var extends View> T_Var internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing viewHelper here makes the registration in initActivity attach to it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs before super.onCreate because requestWindowFeature must come before any content is
        // set.
        initActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        // Inflating goes through setContentView(int), which runs onViewChanged and then
        // onViewsBound.
        setContentView(R.layout.activity_wifiaplist);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Notifying after inflation lets onViewChanged find the new views.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent reruns extras handling, so afterExtras sees it.
        readIntentExtras();
    }

    private void initActivity(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // injectedHelper is set before afterInject runs.
        injectedHelper = UiHelper_.getInstance(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        readIntentExtras();
        afterInject();
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static ScanWifiAPListIntentBuilder intentBuilder(Context context) {
        return new ScanWifiAPListIntentBuilder(context);
    }

    public static ScanWifiAPListIntentBuilder intentBuilder(Fragment fragment) {
        return new ScanWifiAPListIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews viewfinder) {
        // Missing ids give null, so the listeners below are attached only to views that exist.
        leftButton =  viewfinder.internalFindViewById(R.id.left);
        headerImage =  viewfinder.internalFindViewById(R.id.header_img);
        rightButton =  viewfinder.internalFindViewById(R.id.right);
        titleView =  viewfinder.internalFindViewById(R.id.header_title);
        subtitleView =  viewfinder.internalFindViewById(R.id.header_title2);
        tertiaryTitleView =  viewfinder.internalFindViewById(R.id.header_title3);
        // The parent's list view maps to apListPullView and its empty view maps to
        // apListPullView2.
        listPullView =  viewfinder.internalFindViewById(R.id.apListPullView);
        emptyPullView =  viewfinder.internalFindViewById(R.id.apListPullView2);
        apListView =  viewfinder.internalFindViewById(R.id.apListView);
        addAllText =  viewfinder.internalFindViewById(R.id.all_add_tv);
        bottomLayout =  viewfinder.internalFindViewById(R.id.layout_l);
        if(leftButton != null)
            leftButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    onLeftClicked();
                }

            });
        if(titleView != null)
            titleView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // The qualified this points at the activity rather than the anonymous
                    // listener.
                    com.talvefen.dongyuan.bigualu.ui.activity.ScanWifiAPListActiivty_.this.onTitleClicked();
                }

            });
        if(rightButton != null)
            rightButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    com.talvefen.dongyuan.bigualu.ui.activity.ScanWifiAPListActiivty_.this.onRightClicked(view);
                }

            });
        if(apListView != null)
            apListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView adapterview, View view, int i, long l) {
                    onApItemClick(i);
                }

            });
        initServices();
        afterViews();
        // onViewsBound runs last because it uses the bound views and starts the first scan.
        onViewsBound();
    }

    public static class ScanWifiAPListIntentBuilder extends ActivityIntentBuilder<ScanWifiAPListIntentBuilder> {

        private Fragment fragment;

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if(fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else
            if(context instanceof Activity) {
                Activity activity = (Activity)context;
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public ScanWifiAPListIntentBuilder(Context context) {
            super(context, com.talvefen.dongyuan.bigualu.ui.activity.ScanWifiAPListActiivty_.class);
        }

        public ScanWifiAPListIntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the intent's context, and the fragment is
            // kept for startForResult.
            super(fragment.getActivity(), com.talvefen.dongyuan.bigualu.ui.activity.ScanWifiAPListActiivty_.class);
            this.fragment = fragment;
        }
    }

}
