/*
 * Connects PreferenceActivity to its layout and its launch intents. onCreate installs this
 * instance's notifier, runs injection and window setup, calls the parent onCreate and then
 * inflates activity_preference. Each setContentView overload then fires viewHelper, so
 * onViewChanged looks up the header views and the music and vibration switches, attaches click
 * handlers, and runs initServices, afterViews and initViews in that order. The nested
 * PreferenceIntentBuilder starts the activity from a Context or from a Fragment.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public final class PreferenceActivity_ extends PreferenceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Gets this activity as its listener during initActivity, and is told after each
     * setContentView call to run onViewChanged.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Called on first creation and again on every setIntent, so afterExtras runs each time; no
     * field is filled from the fetched bundle here.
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
        // The shared notifier is swapped for this instance's one so that the registration in
        // initActivity lands on viewHelper; the previous notifier is put back once super.onCreate
        // returns.
        OnViewChangedNotifier viewinjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs before super.onCreate because requestWindowFeature must be called before any
        // content is added to the window.
        initActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewinjector);
        // Goes through the overridden setContentView(int), which triggers onViewChanged and the
        // view setup.
        setContentView(R.layout.activity_preference);
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // Notifying after the super call means the inflated views already exist when onViewChanged
        // looks them up.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent reruns extras handling, so afterExtras sees the new intent.
        readIntentExtras();
    }

    private void initActivity(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // injectedHelper is set before afterInject runs, so that hook can rely on it.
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

    public static PreferenceIntentBuilder intentBuilder(Context context) {
        return new PreferenceIntentBuilder(context);
    }

    public static PreferenceIntentBuilder intentBuilder(Fragment fragment) {
        return new PreferenceIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews viewfinder) {
        // A lookup returns null when the layout has no view with that id, which is why each click
        // listener below is guarded.
        leftButton =  viewfinder.internalFindViewById(R.id.left);
        headerImage =  viewfinder.internalFindViewById(R.id.header_img);
        rightButton =  viewfinder.internalFindViewById(R.id.right);
        titleView =  viewfinder.internalFindViewById(R.id.header_title);
        subtitleView =  viewfinder.internalFindViewById(R.id.header_title2);
        tertiaryTitleView =  viewfinder.internalFindViewById(R.id.header_title3);
        musicSwitch =  viewfinder.internalFindViewById(R.id.switchMusic);
        vibrationSwitch =  viewfinder.internalFindViewById(R.id.switchVibration);
        if(leftButton != null)
            leftButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    onLeftClicked();
                }

            });
        if(titleView != null)
            titleView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    onTitleClicked();
                }

            });
        if(rightButton != null)
            rightButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    onRightClicked(view);
                }

            });
        // These hooks run only after every view field above has been assigned.
        initServices();
        afterViews();
        initViews();
    }

    public static class PreferenceIntentBuilder extends ActivityIntentBuilder<PreferenceIntentBuilder> {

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

        public PreferenceIntentBuilder(Context context) {
            super(context, com.talvefen.dongyuan.bigualu.ui.activity.PreferenceActivity_.class);
        }

        public PreferenceIntentBuilder(Fragment fragment) {
            // The host activity becomes the intent's context, while the fragment is kept so
            // startForResult can report back to it.
            super(fragment.getActivity(), com.talvefen.dongyuan.bigualu.ui.activity.PreferenceActivity_.class);
            this.fragment = fragment;
        }
    }

}
