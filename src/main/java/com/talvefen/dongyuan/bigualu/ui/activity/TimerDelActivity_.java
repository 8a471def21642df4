/*
 * Subclass of TimerDelActivity that pulls the SocketDevice from the launching intent, binds the
 * header views and the timer ListView, and forwards both action buttons to onButtonClick.
 * Injection runs from onCreate ahead of the parent's onCreate. Setting the layout afterwards makes
 * viewHelper call onViewChanged, which binds the views and then starts the parent's setup chain,
 * ending in setupViews. IntentBuilder writes the device extra and launches the activity,
 * optionally for a result.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.common.app.base.util.UiHelper_;

public final class TimerDelActivity_
    extends TimerDelActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key written by IntentBuilder.socketDevice and read by injectExtras; changing it on one
     * side alone loses the device.
     */
    public static final String SOCKET_DEVICE_EXTRA = "mSocketDevice";
    /**
     * Per-activity notifier that, once this activity is registered on it, forwards every content
     * change to onViewChanged.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static com.talvefen.dongyuan.bigualu.ui.activity.TimerDelActivity_.IntentBuilder intent(Context context) {
        return new com.talvefen.dongyuan.bigualu.ui.activity.TimerDelActivity_.IntentBuilder(context);
    }

    public static com.talvefen.dongyuan.bigualu.ui.activity.TimerDelActivity_.IntentBuilder createIntentFromFragment(Fragment fragment) {
        return new com.talvefen.dongyuan.bigualu.ui.activity.TimerDelActivity_.IntentBuilder(fragment);
    }

    /**
     * With no extras or no key present, socketDevice keeps its old value; onExtrasLoaded is still
     * called.
     */
    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SOCKET_DEVICE_EXTRA)) {
                socketDevice = ((SocketDevice) extras_.getSerializable(SOCKET_DEVICE_EXTRA));
            }
        }
        onExtrasLoaded();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers makes the static registration in prepareInjection land on viewHelper;
        // the prior notifier is put back after super.onCreate.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        prepareInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Through the overridden setContentView this fires onViewChanged, so setupViews runs at
        // the end of onCreate and needs socketDevice to be injected already.
        setContentView(R.layout.activity_timer_del);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A new intent replaces socketDevice only if it carries the key.
        injectExtras();
    }

    private void prepareInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.toaster = UiHelper_.getInstance(this);
        injectExtras();
        // Requested before any content is set, because Android requires window features to be
        // requested first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        onInjected();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        leftButton = ((ImageButton) finder.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.header_img));
        rightText = ((TextView) finder.internalFindViewById(R.id.right));
        titleText = ((TextView) finder.internalFindViewById(R.id.header_title));
        subtitleText = ((TextView) finder.internalFindViewById(R.id.header_title2));
        thirdTitleText = ((TextView) finder.internalFindViewById(R.id.header_title3));
        // The field is bound from lstTimerView, not from an id matching its name; renaming either
        // the field or the id requires updating this line to match.
        timerListView = ((ListView) finder.internalFindViewById(R.id.lstTimerView));
        View view_;
        View view__;
        // Confirm and cancel share onButtonClick, which branches on the view id.
        view_ = finder.internalFindViewById(R.id.btnSure);
        view__ = finder.internalFindViewById(R.id.btnCancel);
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    TimerDelActivity_.this.onLeftButtonClick();
                }
            });
        }
        if (titleText!= null) {
            titleText.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    TimerDelActivity_.this.onTitleClick();
                }
            });
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    TimerDelActivity_.this.onRightButtonClick(view);
                }
            });
        }
        if (view_ != null) {
            view_.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    TimerDelActivity_.this.onButtonClick(view);
                }
            });
        }
        if (view__ != null) {
            view__.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    TimerDelActivity_.this.onButtonClick(view);
                }
            });
        }
        // Runs after binding; onViewsBound is called here and again from within setupViews.
        initManagers();
        onViewsInjected();
        onViewsBound();
        setupViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<com.talvefen.dongyuan.bigualu.ui.activity.TimerDelActivity_.IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, TimerDelActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), TimerDelActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Results go to the fragment when one was given, otherwise to an Activity context through
         * ActivityCompat with the builder's options; a non-Activity context gets a plain start, so
         * requestCode is ignored.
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
         * Stores the device under SOCKET_DEVICE_EXTRA, where injectExtras reads it back with
         * getSerializable.
         */
        public com.talvefen.dongyuan.bigualu.ui.activity.TimerDelActivity_.IntentBuilder socketDevice(SocketDevice socketDevice) {
            return super.extra(SOCKET_DEVICE_EXTRA, socketDevice);
        }

    }

}
