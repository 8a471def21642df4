/*
 * Brings FeedBackActivity up using the AndroidAnnotations runtime. onCreate injects the helper,
 * drops the window title and reads the extras, then sets the layout; that fires onViewChanged,
 * which binds the header, the two text fields and the type button, wires the submit and toggle
 * clicks, and finally runs initServices, afterViews and init. The nested Builder fills the
 * launching Intent and starts the activity from a Context or a Fragment.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedBackActivity_ extends FeedBackActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only around init_ and super.onCreate, so the listener
        // registered in init_ attaches to it; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which reaches onViewChanged and then init,
        // where the API helper is created.
        setContentView(R.layout.activity_feedback);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectedHelper = UiHelper_.getInstance(this);
        // The no-title feature must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        injectExtras_();
        afterInject();
    }

    private void injectExtras_() {
        // The extras are read but nothing is taken from them; afterExtras still runs, also after
        // setIntent.
        getIntent().getExtras();
        afterExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies again, so new content re-binds views and runs init
        // again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        leftButton = ((ImageButton) hasViews.internalFindViewById(R.id.left));
        headerImage = ((ImageView) hasViews.internalFindViewById(R.id.header_img));
        rightButton = ((TextView) hasViews.internalFindViewById(R.id.right));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.header_title));
        subtitleView = ((TextView) hasViews.internalFindViewById(R.id.header_title2));
        tertiaryTitleView = ((TextView) hasViews.internalFindViewById(R.id.header_title3));
        // The two text fields and the type button must exist under these ids for submitFeedback
        // and toggleFeedbackType to work.
        feedbackEdit = ((EditText) hasViews.internalFindViewById(R.id.feedbackEdit));
        contactEdit = ((EditText) hasViews.internalFindViewById(R.id.contactEdit));
        feedbackButton = ((Button) hasViews.internalFindViewById(R.id.feedbackButton));
        View view_btn_submit = hasViews.internalFindViewById(R.id.btn_submit);
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedBackActivity_.this.onLeftClicked();
                }

            });
        }
        if (titleView != null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedBackActivity_.this.onTitleClicked();
                }

            });
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedBackActivity_.this.onRightClicked(view);
                }

            });
        }
        // The submit button is found only as a View here, since it is needed only for its click.
        if (view_btn_submit!= null) {
            view_btn_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedBackActivity_.this.onSubmitClick();
                }

            });
        }
        // Clicks on the type button flip its tag and label through toggleFeedbackType.
        if (feedbackButton!= null) {
            feedbackButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FeedBackActivity_.this.toggleFeedbackType();
                }

            });
        }
        // init runs last, after the base-class hooks, so the helper is registered only once views
        // are bound.
        initServices();
        afterViews();
        init();
    }

    public static FeedBackActivity_.Builder builder(Context context) {
        return new FeedBackActivity_.Builder(context);
    }

    public static FeedBackActivity_.Builder builder(Fragment fragment) {
        return new FeedBackActivity_.Builder(fragment);
    }

    public static class Builder
        extends ActivityIntentBuilder< FeedBackActivity_.Builder > {

        private Fragment fragment;

        public Builder(Context context) {
            super(context, FeedBackActivity_.class);
        }

        public Builder(Fragment fragment) {
            super(fragment.getActivity(), FeedBackActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A Fragment gets the result itself, an Activity context uses the stored options, and
            // any other Context starts the activity plainly, ignoring requestCode.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
