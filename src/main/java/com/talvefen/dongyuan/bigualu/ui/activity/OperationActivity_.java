/*
 * Subclass of OperationActivity that finds the header views and the WebView, attaches header click
 * handlers and runs the base-class hooks in order. init_ registers this activity on viewHelper
 * while it is the current notifier and then calls afterInject. After super.onCreate the old
 * notifier is restored and activity_operation is set; that triggers onViewChanged, which binds the
 * views and calls initServices, afterViews and initViews. OperationActivityBuilder creates the
 * Intent for this class.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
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

public final class OperationActivity_ extends OperationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity and fired from all three setContentView overloads.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectedHelper = UiHelper_.getInstance(this);
        // Requested before any content view exists, since onCreate sets the layout only after
        // init_ returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        readIntentExtras();
        afterInject();
    }

    public static OperationActivityBuilder builderFor(Context context)
    {
        return new OperationActivityBuilder(context);
    }

    public static OperationActivityBuilder builderFor(Fragment fragment)
    {
        return new OperationActivityBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    /**
     * Reassigns every field on each call, so changing the content view rebinds everything and
     * repeats the hooks.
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
        // Bound before initViews runs, which configures and loads it without a null check, so
        // activity_operation must contain the webview id.
        webView = (WebView)viewFinder.internalFindViewById(R.id.webview);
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
        // Fixed order: initServices, then afterViews, then initViews, which loads the page last.
        initServices();
        afterViews();
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swapping viewHelper in only for init_ and super.onCreate keeps this activity's
        // registration on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged.
        setContentView(R.layout.activity_operation);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Each new intent reruns afterExtras.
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
        // Nothing is stored from the extras; only afterExtras has to run.
        getIntent().getExtras();
        afterExtras();
    }

    public static class OperationActivityBuilder extends ActivityIntentBuilder<OperationActivityBuilder>
    {

        private Fragment fragment;

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Results go to the fragment if one is set, otherwise to an Activity context; any
            // other context gets a plain start with no result.
            if(fragment != null)
                fragment.startActivityForResult(intent, requestCode);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent);
            return new PostActivityStarter(context);
        }

        public OperationActivityBuilder(Context context)
        {
            super(context, com.talvefen.dongyuan.bigualu.ui.activity.OperationActivity_.class);
        }

        public OperationActivityBuilder(Fragment fragment)
        {
            // Uses the host activity as context and keeps the fragment as the result target.
            super(fragment.getActivity(), com.talvefen.dongyuan.bigualu.ui.activity.OperationActivity_.class);
            this.fragment = fragment;
        }
    }

}
