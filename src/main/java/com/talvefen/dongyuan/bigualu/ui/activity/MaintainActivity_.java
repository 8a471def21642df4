/*
 * Subclass of MaintainActivity that binds its views, wires the shared header buttons to the
 * base-class click handlers and runs the base-class hooks. onCreate makes viewHelper current while
 * init_ registers this activity and runs afterInject. After super.onCreate it restores the old
 * notifier and sets activity_maintain, which fires onViewChanged. MaintainActivityBuilder creates
 * the Intent that starts this class; no extras are stored into fields.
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

public final class MaintainActivity_ extends MaintainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned notifier: it gets this activity as its listener in init_ and fires from each
     * setContentView overload.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectedHelper = UiHelper_.getInstance(this);
        // Must come before any content view is added, which holds because onCreate sets the layout
        // only at its end.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        readIntentExtras();
        afterInject();
    }

    public static MaintainActivityBuilder builderFor(Context context)
    {
        return new MaintainActivityBuilder(context);
    }

    public static MaintainActivityBuilder builderFor(Fragment fragment)
    {
        return new MaintainActivityBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    /**
     * Every run reassigns all fields and listeners, so a later setContentView rebinds to the new
     * layout and reruns the three hooks.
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
        // These four fields are found by these ids, not by their field names. initViews uses them
        // with no null checks, so activity_maintain has to contain these ids.
        maintainMsg1 = (TextView)viewFinder.internalFindViewById(R.id.tv_msg1);
        maintainMsg2 = (TextView)viewFinder.internalFindViewById(R.id.tv_msg2);
        maintainFig3 = (TextView)viewFinder.internalFindViewById(R.id.tv_fig3);
        maintainErrImage = (ImageView)viewFinder.internalFindViewById(R.id.iv_err2);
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
        // initViews runs last, so anything initServices and afterViews set up is already in place
        // when the texts and image are applied.
        initServices();
        afterViews();
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The previous notifier is restored after super.onCreate, so only registrations made
        // during init_ and the base-class onCreate land on viewHelper.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged through the override below.
        setContentView(R.layout.activity_maintain);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Replacing the intent runs afterExtras again.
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
        // No value is copied into a field here; afterExtras is still called each time the intent
        // is read.
        getIntent().getExtras();
        afterExtras();
    }

    public static class MaintainActivityBuilder extends ActivityIntentBuilder<MaintainActivityBuilder>
    {

        private Fragment fragment;

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Launches through the fragment if there is one, else through ActivityCompat with
            // options for an Activity context, else with plain startActivity, where no result is
            // delivered.
            if(fragment != null)
                fragment.startActivityForResult(intent, requestCode);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent);
            return new PostActivityStarter(context);
        }

        public MaintainActivityBuilder(Context context)
        {
            super(context, com.talvefen.dongyuan.bigualu.ui.activity.MaintainActivity_.class);
        }

        public MaintainActivityBuilder(Fragment fragment)
        {
            // The fragment is kept so that startForResult sends results back to it rather than to
            // its activity.
            super(fragment.getActivity(), com.talvefen.dongyuan.bigualu.ui.activity.MaintainActivity_.class);
            this.fragment = fragment;
        }
    }

}
