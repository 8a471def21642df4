/*
 * Binds the shared header views to UserHelpActivity's fields and sends their clicks to the
 * parent's handlers. onCreate runs init before super.onCreate, with viewFinder as the current
 * notifier. It then sets the help layout, which triggers onViewChanged to bind the views, attach
 * the listeners and call the after-view hooks. IntentBuilder starts the screen from a Context or a
 * Fragment and carries no extras.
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

import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserHelpActivity_
    extends UserHelpActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Fired by every setContentView variant to run onViewChanged for this activity.
     */
    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    /**
     * Reads the intent extras but stores nothing; its effect is to call afterExtras, once from
     * init and again whenever setIntent replaces the intent.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        afterExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewFinder becomes the current notifier while init and super.onCreate run, so the
        // registration in init attaches here; the previous notifier is restored right after.
        OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewFinder);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
        // Setting the layout notifies viewFinder, which calls onViewChanged to bind the header
        // views.
        setContentView(R.layout.activity_help);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change re-runs onViewChanged against the new view hierarchy.
        viewFinder.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        loadExtras();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectedHelper = UiHelper_.getInstance(this);
        // 1 = Window.FEATURE_NO_TITLE
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window request comes before any setContentView, as Android requires; afterInject
        // then runs with the helper and extras ready but no views yet.
        loadExtras();
        afterInject();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewFinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewFinder.notifyViewChanged(this);
    }

    public static UserHelpActivity_.IntentBuilder intentBuilder(Context context) {
        return new UserHelpActivity_.IntentBuilder(context);
    }

    public static UserHelpActivity_.IntentBuilder intentBuilderFor(Fragment fragment) {
        return new UserHelpActivity_.IntentBuilder(fragment);
    }

    /**
     * A header id absent from the layout leaves its field null and gets no listener; rightButton
     * is bound as a TextView from R.id.right.
     */
    @Override
    public void onViewChanged(HasViews finder_) {
        leftButton = ((ImageButton) finder_.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder_.internalFindViewById(R.id.header_img));
        rightButton = ((TextView) finder_.internalFindViewById(R.id.right));
        titleView = ((TextView) finder_.internalFindViewById(R.id.header_title));
        subtitleView = ((TextView) finder_.internalFindViewById(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder_.internalFindViewById(R.id.header_title3));

        if (leftButton!= null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserHelpActivity_.this.onLeftClicked();
                }

            }
            );
        }
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserHelpActivity_.this.onTitleClicked();
                }

            }
            );
        }
        // Only the right view's handler receives the clicked view; the left and title handlers
        // take no arguments.
        if (rightButton!= null) {
            rightButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserHelpActivity_.this.onRightClicked(view);
                }

            }
            );
        }
        // The after-views callbacks run in this order once binding is done. onViewsBound comes
        // last, so the subtitle is set on bound views.
        initServices();
        afterViews();
        onViewsBound();
    }

    /**
     * Launch helper with no extras; startForResult chooses the path by what the builder was
     * created from.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<UserHelpActivity_.IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, UserHelpActivity_.class);
        }

        /**
         * A fragment receives the result itself; an Activity context gets it through
         * ActivityCompat with any builder options; any other context starts the screen without a
         * result, dropping requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The fragment must be attached, since its activity becomes the builder's context.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), UserHelpActivity_.class);
            this.fragment = fragment;
        }

    }

}
