/*
 * Subclass of TimerAutoActivity that reads the socketDevice extra, finds the header, picker and
 * button views, and wires their clicks to the parent's handlers. onCreate sets up injection before
 * the parent's onCreate runs, then installs the timer layout. Every setContentView overload then
 * notifies viewHelper, which calls back onViewChanged to bind views and run the parent's setup
 * hooks in a fixed order. IntentBuilder puts the SocketDevice under the same key that injectExtras
 * reads back.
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
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.dongyuan.bigualu.ui.widget.PickerView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.common.app.base.util.UiHelper_;

/**
 * Binds the socketDevice extra, header views and click handlers for TimerAutoActivity, then calls
 * its setup hooks. Start it through intent or createIntentFromFragment so these overrides
 * run.
 */
public final class TimerAutoActivity_
    extends TimerAutoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by IntentBuilder.socketDevice and injectExtras; both sides must use it or the
     * device never arrives.
     */
    public static final String SOCKET_DEVICE_EXTRA = "mSocketDevice";
    /**
     * Notifier owned by this instance; once this activity is registered on it, it relays each
     * content change to onViewChanged.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static com.talvefen.dongyuan.bigualu.ui.activity.TimerAutoActivity_.IntentBuilder intent(Context context) {
        return new com.talvefen.dongyuan.bigualu.ui.activity.TimerAutoActivity_.IntentBuilder(context);
    }

    public static com.talvefen.dongyuan.bigualu.ui.activity.TimerAutoActivity_.IntentBuilder createIntentFromFragment(Fragment fragment) {
        return new com.talvefen.dongyuan.bigualu.ui.activity.TimerAutoActivity_.IntentBuilder(fragment);
    }

    /**
     * Leaves socketDevice unchanged when there are no extras or the key is missing, but still
     * calls onExtrasLoaded in every case.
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
        // Installs viewHelper as the current notifier so the static registration inside
        // prepareInjection attaches this activity to viewHelper; the previous notifier is restored
        // once the parent's onCreate returns.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Runs before super.onCreate so that toaster and socketDevice are set, and the no-title
        // feature is requested, before the parent's creation logic runs.
        prepareInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout triggers onViewChanged through the overridden setContentView, so
        // views are bound and the setup hooks run here, at the end of onCreate.
        setContentView(R.layout.activity_timer_auto);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras so that a replacement intent refreshes socketDevice.
        injectExtras();
    }

    private void prepareInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.toaster = UiHelper_.getInstance(this);
        injectExtras();
        // Must come before any setContentView call, because Android rejects window feature
        // requests once content has been added; the order inside onCreate guarantees this.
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
        // Each lookup yields null if the layout lacks that id; the listeners below are attached
        // only to views that were found.
        leftButton = ((ImageButton) finder.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.header_img));
        rightText = ((TextView) finder.internalFindViewById(R.id.right));
        titleText = ((TextView) finder.internalFindViewById(R.id.header_title));
        subtitleText = ((TextView) finder.internalFindViewById(R.id.header_title2));
        thirdTitleText = ((TextView) finder.internalFindViewById(R.id.header_title3));
        pickerView = ((PickerView) finder.internalFindViewById(R.id.numberPicker));
        View view_;
        View view__;
        // Both action buttons route to onActionClick, which receives the clicked view so it can
        // tell confirm from cancel.
        view_ = finder.internalFindViewById(R.id.btnSure);
        view__ = finder.internalFindViewById(R.id.btnCancel);
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    TimerAutoActivity_.this.onLeftButtonClick();
                }
            });
        }
        if (titleText!= null) {
            titleText.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    TimerAutoActivity_.this.onTitleClick();
                }
            });
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    TimerAutoActivity_.this.onRightButtonClick(view);
                }
            });
        }
        if (view_ != null) {
            view_.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    TimerAutoActivity_.this.onActionClick(view);
                }
            });
        }
        if (view__ != null) {
            view__.setOnClickListener(new View.OnClickListener(){

                public void onClick(View view) {
                    TimerAutoActivity_.this.onActionClick(view);
                }
            });
        }
        // These hooks run after all views and listeners are in place, in this order; each
        // setContentView call repeats the whole binding and these hooks.
        initManagers();
        onViewsInjected();
        onViewsBound();
        setupViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<com.talvefen.dongyuan.bigualu.ui.activity.TimerAutoActivity_.IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, TimerAutoActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), TimerAutoActivity_.class);
            this.fragment = fragment;
        }

        /**
         * With a fragment, the result is delivered to that fragment. With an Activity context,
         * ActivityCompat starts the activity with any options set on the builder. Any other
         * context cannot receive a result, so the activity is started plainly and requestCode is
         * dropped.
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
        public com.talvefen.dongyuan.bigualu.ui.activity.TimerAutoActivity_.IntentBuilder socketDevice(SocketDevice socketDevice) {
            return super.extra(SOCKET_DEVICE_EXTRA, socketDevice);
        }

    }

}
