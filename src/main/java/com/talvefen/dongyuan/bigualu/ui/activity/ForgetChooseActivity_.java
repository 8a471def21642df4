/*
 * Subclasses ForgetChooseActivity to fill in its resources and views and to start it by intent.
 * onCreate installs this activity's own notifier, runs initInjection and the parent onCreate,
 * restores the previous notifier, and then sets the layout. Each of the three setContentView
 * overloads then notifies that notifier, which calls onViewChanged. onViewChanged looks up the
 * header views and the tab host, attaches click listeners to those it finds, and runs
 * initServices, afterViews and initTabs in that order. The nested builder prepares the launching
 * Intent.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.ui.widget.AppFragmentTabHost;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgetChooseActivity_
    extends ForgetChooseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier. It is the current one only while onCreate's injection runs, so the
     * listener registered in initInjection attaches to it.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Runs the afterExtras hook. It is called during injection and again on every setIntent, so
     * the hook always sees the latest intent.
     */
    private void initExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        afterExtras();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be installed before initInjection registers the listener. The old one
        // is put back right after super.onCreate.
        OnViewChangedNotifier oldViewInjector_ = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewInjector_);
        // Setting the layout only after injection makes the overridden setContentView trigger view
        // binding.
        setContentView(R.layout.activity_register_choose);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // Binding runs after the parent has inflated the new content, so the lookups see the new
        // views.
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras hooks run again against the replacement intent.
        initExtras();
    }

    private void initInjection(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Tab names and titles come from two parallel string arrays and are assigned before any
        // view binding runs.
        tabNames = resources_.getStringArray(R.array.forget_tabhost);
        tabTitles = resources_.getStringArray(R.array.forget_title);
        injectedHelper = UiHelper_.getInstance(this);
        // Android requires window features to be requested before content is set. This runs inside
        // onCreate, ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initExtras();
        afterInject();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    public static ForgetChooseActivity_.ForgetChooseIntentBuilder builder(Context context) {
        return new ForgetChooseActivity_.ForgetChooseIntentBuilder(context);
    }

    public static ForgetChooseActivity_.ForgetChooseIntentBuilder builder(Fragment supportFragment) {
        return new ForgetChooseActivity_.ForgetChooseIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // A header id missing from the layout leaves its field null. The click wiring below checks
        // each one before attaching a listener.
        leftButton = ((ImageButton) finder.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.header_img));
        rightButton = ((TextView) finder.internalFindViewById(R.id.right));
        titleView = ((TextView) finder.internalFindViewById(R.id.header_title));
        subtitleView = ((TextView) finder.internalFindViewById(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder.internalFindViewById(R.id.header_title3));
        tabHost = ((AppFragmentTabHost) finder.internalFindViewById(R.id.tabhost));
        if (leftButton!= null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onLeftClicked();
                }

            }
            );
        }
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onTitleClicked();
                }

            }
            );
        }
        if (rightButton!= null) {
            rightButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRightClicked(view);
                }

            }
            );
        }
        // The base hooks initServices and afterViews run before this screen's initTabs, after
        // every field above is assigned.
        initServices();
        afterViews();
        initTabs();
    }

    /**
     * Intent builder for this activity. The fragment variant keeps the fragment so that results go
     * back to it.
     */
    public static class ForgetChooseIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ForgetChooseActivity_.ForgetChooseIntentBuilder>
    {

        private Fragment fragment;

        public ForgetChooseIntentBuilder(Context context) {
            super(context, ForgetChooseActivity_.class);
        }

        public ForgetChooseIntentBuilder(Fragment fragment) {
            // fragment.getActivity() is read at construction, so the fragment should already be
            // attached to an activity.
            super(fragment.getActivity(), ForgetChooseActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Order of choice: the fragment first, then an Activity context with any stored
            // options. A plain context can only start the activity without a result, so the
            // request code is dropped.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
