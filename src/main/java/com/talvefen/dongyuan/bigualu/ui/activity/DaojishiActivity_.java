/*
 * Fills in DaojishiActivity's socket device from the intent, binds its header and countdown views,
 * and supplies a builder that starts it. onCreate runs initialize while viewHelper is the current
 * notifier. initialize registers the listener, reads the extra, requests a title-less window and
 * calls onInjected. Setting the layout then fires onViewChanged, which assigns every view field,
 * routes clicks and runs the post-binding hooks. showIdleState is overridden to post the parent's
 * version to the main thread, because the countdown Timer also calls it.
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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.sdk.ui.widget.CircleProgressBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import lib.common.app.base.util.UiHelper_;

public final class DaojishiActivity_
    extends DaojishiActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * readExtras and withSocketDevice share this key.
     */
    public final static String SOCKET_DEVICE_EXTRA = "mSocketDevice";
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static DaojishiActivityBuilder newBuilder(Context context) {
        return new DaojishiActivityBuilder(context);
    }

    public static DaojishiActivityBuilder newBuilder(Fragment fragment) {
        return new DaojishiActivityBuilder(fragment);
    }

    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(DaojishiActivity_.SOCKET_DEVICE_EXTRA)) {
                // The cast assumes the extra holds a SocketDevice. Any other serializable type
                // throws ClassCastException here.
                socketDevice = ((SocketDevice) extras_.getSerializable(SOCKET_DEVICE_EXTRA));
            }
        }
        // This runs even when the intent has no extras, and socketDevice then keeps whatever value
        // it had.
        onExtrasLoaded();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T
        extends View> T internalFindViewById(int id) {
        // The unchecked cast moves any type mismatch to the caller's own cast. An id that is not
        // in the layout yields null.
        return ((T) findViewById(id));
    }

    /**
     * initialize reads the extras and requests the window feature before super.onCreate.
     * viewHelper is given to OnViewChangedNotifier.replaceNotifier before that and the earlier value restored after. The layout is
     * set last, which binds the views.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewHelper_ = OnViewChangedNotifier.replaceNotifier(viewHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set. By then this activity is
        // already registered with viewHelper.
        OnViewChangedNotifier.replaceNotifier(previousViewHelper_);
        setContentView(R.layout.activity_daojishi);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // the cast selects the instance overload that notifies the views
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras means a replacement intent can swap socketDevice, and onExtrasLoaded
        // runs again.
        super.setIntent(newIntent);
        readExtras();
    }

    @Override
    void showIdleState() {
        // UiThreadExecutor posts the parent's showIdleState to the main thread with no delay and
        // an empty task id. This lets the countdown TimerTask call it from its own thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                DaojishiActivity_.super.showIdleState();
            }

        }, 0L);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // The UiHelper_ instance is stored in toaster before the extras are read and before
        // onInjected runs.
        toaster = UiHelper_.getInstance(this);
        readExtras();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onInjected runs after the extras and the window feature, but before any views exist.
        onInjected();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        // Every overload notifies, so binding happens no matter which one is used. A second call
        // repeats the lookups, replaces the listeners and runs the hooks again.
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews finder_) {
        leftButton = ((ImageButton) finder_.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder_.internalFindViewById(R.id.header_img));
        rightText = ((TextView) finder_.internalFindViewById(R.id.right));
        titleText = ((TextView) finder_.internalFindViewById(R.id.header_title));
        subtitleText = ((TextView) finder_.internalFindViewById(R.id.header_title2));
        thirdTitleText = ((TextView) finder_.internalFindViewById(R.id.header_title3));
        // DaojishiActivity uses these countdown fields without null checks, so the layout must
        // contain every daojishi-prefixed id.
        timePicker = ((TimePicker) finder_.internalFindViewById(R.id.daojishiTimePicker));
        optionView = ((RelativeLayout) finder_.internalFindViewById(R.id.daojishiOptionView));
        progressBar = ((CircleProgressBar) finder_.internalFindViewById(R.id.daojishiProgress));
        okButton = ((Button) finder_.internalFindViewById(R.id.daojishiOK));
        cancelButton = ((Button) finder_.internalFindViewById(R.id.daojishiCancel));
        switchCheckBox = ((CheckBox) finder_.internalFindViewById(R.id.daojishiSwitch));
        contentView = ((RelativeLayout) finder_.internalFindViewById(R.id.daojishiContentView));
        if (leftButton!= null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onLeftButtonClick();
                }

            }
            );
        }
        if (titleText!= null) {
            titleText.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onTitleClick();
                }

            }
            );
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onRightButtonClick(view);
                }

            }
            );
        }
        // OK and cancel share onActionClicked, which branches on the clicked view's id.
        if (okButton!= null) {
            okButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onActionClicked(view);
                }

            }
            );
        }
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onActionClicked(view);
                }

            }
            );
        }
        initManagers();
        onViewsInjected();
        // onViewsBound in DaojishiActivity sends the initial 902 query, so each binding pass sends
        // one query.
        onViewsBound();
    }

    public static class DaojishiActivityBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<DaojishiActivityBuilder>
    {

        /**
         * This stays null for a Context-built builder, which makes startForResult skip the
         * fragment route.
         */
        private Fragment fragment;

        public DaojishiActivityBuilder(Context context) {
            super(context, DaojishiActivity_.class);
        }

        public DaojishiActivityBuilder withSocketDevice(SocketDevice socketDevice) {
            return super.extra(SOCKET_DEVICE_EXTRA, socketDevice);
        }

        public DaojishiActivityBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context. The fragment is kept so that
            // results return to it.
            super(fragment.getActivity(), DaojishiActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result. An Activity context goes through ActivityCompat with
            // any stored options. Any other context gets a plain startActivity, so requestCode is
            // dropped.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
