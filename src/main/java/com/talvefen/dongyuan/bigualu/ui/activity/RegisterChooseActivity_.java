/*
 * Connects RegisterChooseActivity to its layout, its string array resources and its launch
 * intents. onCreate installs this instance's notifier, loads the two string arrays, sets up the
 * window, calls the parent onCreate and then inflates activity_register_choose. That inflation
 * makes onViewChanged bind the header views and the tab host, attach click handlers, and run
 * initServices, afterViews and onViewsBound in that order. The nested builder starts the activity
 * from a Context or from a Fragment.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterChooseActivity_ extends RegisterChooseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Gets this activity as its listener in initActivity, and is notified by every setContentView
     * overload.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Runs afterExtras on creation and again whenever setIntent supplies a new intent.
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
        // While this notifier is installed, the registration in initActivity attaches this
        // activity to viewHelper; the old notifier is restored after super.onCreate.
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Comes first because requestWindowFeature is not allowed once content has been added.
        initActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        // Inflating goes through setContentView(int), which calls onViewChanged and so
        // onViewsBound.
        setContentView(R.layout.activity_register_choose);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Notifying after the super call means the tab host and header views exist when
        // onViewChanged looks them up.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replaced intent reruns extras handling, so afterExtras sees the new intent.
        readIntentExtras();
    }

    private void initActivity(Bundle bundle) {
        // Registers on the notifier installed by onCreate, that is viewHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources = getResources();
        // The arrays are loaded before the content view exists, so tabHostEntries is filled by the
        // time onViewsBound builds the tabs.
        tabHostEntries = resources.getStringArray(R.array.register_tabhost);
        tabTitles = resources.getStringArray(R.array.register_title);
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

    public static RegisterChooseIntentBuilder intentBuilder(Context context) {
        return new RegisterChooseIntentBuilder(context);
    }

    public static RegisterChooseIntentBuilder intentBuilder(Fragment fragment) {
        return new RegisterChooseIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews viewfinder) {
        // A lookup returns null for an id that is missing from the layout; the click handlers
        // below are attached only to views that were found.
        leftButton =  viewfinder.internalFindViewById(R.id.left);
        headerImage =  viewfinder.internalFindViewById(R.id.header_img);
        rightButton =  viewfinder.internalFindViewById(R.id.right);
        titleView =  viewfinder.internalFindViewById(R.id.header_title);
        subtitleView =  viewfinder.internalFindViewById(R.id.header_title2);
        tertiaryTitleView =  viewfinder.internalFindViewById(R.id.header_title3);
        // tabHost must be assigned here, before onViewsBound calls setup on it.
        tabHost =  viewfinder.internalFindViewById(R.id.tabhost);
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
                    com.talvefen.dongyuan.bigualu.ui.activity.RegisterChooseActivity_.this.onTitleClicked();
                }

            });
        if(rightButton != null)
            rightButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    com.talvefen.dongyuan.bigualu.ui.activity.RegisterChooseActivity_.this.onRightClicked(view);
                }

            });
        // Each of these hooks runs only after every view field above is set.
        initServices();
        afterViews();
        // Builds the tabs last, because it depends on tabHost and on tabHostEntries being filled.
        onViewsBound();
    }

    public static class RegisterChooseIntentBuilder extends ActivityIntentBuilder<RegisterChooseIntentBuilder> {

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

        public RegisterChooseIntentBuilder(Context context) {
            super(context, com.talvefen.dongyuan.bigualu.ui.activity.RegisterChooseActivity_.class);
        }

        public RegisterChooseIntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the intent's context, and the fragment is
            // kept for startForResult.
            super(fragment.getActivity(), com.talvefen.dongyuan.bigualu.ui.activity.RegisterChooseActivity_.class);
            this.fragment = fragment;
        }
    }

}
