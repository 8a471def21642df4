/*
 * Subclass of NoticeActivity that binds the shared header views, connects their clicks to the
 * base-class handlers and drives the base-class hooks. While viewHelper is the current notifier,
 * init_ registers this activity, requests a title-less window and runs afterInject. The old
 * notifier is restored after super.onCreate, and setting activity_notice then fires onViewChanged,
 * which ends with initServices, afterViews and initViews. NoticeActivityBuilder creates the Intent
 * that starts this class.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.common.app.base.util.UiHelper_;

public final class NoticeActivity_ extends NoticeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; each setContentView override calls notifyViewChanged on it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Called before super.onCreate, so injectedHelper is set and afterInject has run by the time
     * the base class's onCreate runs.
     */
    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectedHelper = UiHelper_.getInstance(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        readIntentExtras();
        afterInject();
    }

    public static NoticeActivityBuilder builderFor(Context context)
    {
        return new NoticeActivityBuilder(context);
    }

    public static NoticeActivityBuilder builderFor(Fragment fragment)
    {
        return new NoticeActivityBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    /**
     * Only header views are looked up; fields whose ids are absent stay null, and their listeners
     * are skipped.
     */
    @Override
    public void onViewChanged(HasViews viewFinder)
    {
        leftButton = (ImageButton)viewFinder.internalFindViewById(R.id.left);
        headerImage = (ImageView)viewFinder.internalFindViewById(R.id.header_img);
        rightButton = (TextView)viewFinder.internalFindViewById(R.id.right);
        titleView = (TextView)viewFinder.internalFindViewById(R.id.header_title);
        subtitleView = (TextView)viewFinder.internalFindViewById(R.id.header_title2);
        tertiaryTitleView = (TextView)viewFinder.internalFindViewById(R.id.header_title3);
        if(leftButton != null)
            leftButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onLeftClicked();
                }

            });
        if(titleView != null)
            titleView.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onTitleClicked();
                }

            });
        if(rightButton != null)
            rightButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onRightClicked(view);
                }

            });
        // initViews comes after the two base-class hooks, so the title is set once their setup is
        // complete.
        initServices();
        afterViews();
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // viewHelper is current only until the restore below, which confines this activity's
        // registration to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers view binding and the hooks.
        setContentView(R.layout.activity_notice);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A replaced intent leads to afterExtras being called again.
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    private void readIntentExtras()
    {
        // No field is filled from the extras; afterExtras runs regardless.
        getIntent().getExtras();
        afterExtras();
    }

    public static class NoticeActivityBuilder extends ActivityIntentBuilder<NoticeActivityBuilder>
    {

        private Fragment fragment;

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // With no fragment and a non-Activity context, the activity still starts, but the
            // request code is lost and no result is returned.
            if(fragment != null)
                fragment.startActivityForResult(intent, requestCode);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent);
            return new PostActivityStarter(context);
        }

        public NoticeActivityBuilder(Context context)
        {
            super(context, com.talvefen.dongyuan.bigualu.ui.activity.NoticeActivity_.class);
        }

        public NoticeActivityBuilder(Fragment fragment)
        {
            // The host activity becomes the launch context, while the fragment receives the
            // result.
            super(fragment.getActivity(), com.talvefen.dongyuan.bigualu.ui.activity.NoticeActivity_.class);
            this.fragment = fragment;
        }
    }

}
