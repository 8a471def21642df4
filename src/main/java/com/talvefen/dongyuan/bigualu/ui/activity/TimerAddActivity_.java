/*
 * Concrete subclass of TimerAddActivity that does the wiring: it reads the SocketDevice extra,
 * finds the header and timer views whenever content is set, attaches click listeners and then
 * calls setupViews. During onCreate it temporarily installs its own notifier, so that initialize
 * registers this activity as the view-change listener. It then sets the layout, which fires
 * onViewChanged. IntentBuilder lets callers start the screen with a device and request a result.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.dongyuan.bigualu.ui.widget.SNNumberPicker;

import lib.common.app.base.util.UiHelper_;

public final class TimerAddActivity_
        extends TimerAddActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Notifier that calls onViewChanged on this activity each time content is set.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Key under which IntentBuilder puts the SocketDevice and injectExtras reads it.
     */
    public final static String EXTRA_SOCKET_DEVICE = "mSocketDevice";

    public static IntentBuilder newFragmentIntentBuilder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    /**
     * Replaces socketDevice only when the extra is present, so a missing extra keeps the previous
     * value; onExtrasLoaded runs either way.
     */
    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_SOCKET_DEVICE)) {
            socketDevice =
                    ((SocketDevice) extras.getSerializable(EXTRA_SOCKET_DEVICE));
        }
        onExtrasLoaded();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static registration inside initialize land on this instance's
        // injector; the previous notifier is put back right after super.onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so views are found only after the extras and toaster are in
        // place and setupViews can read socketDevice.
        setContentView(R.layout.activity_timer_add);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced intent re-reads the device extra.
        super.setIntent(newIntent);
        injectExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        toaster = UiHelper_.getInstance(this);
        injectExtras();
        // Requested before any content is set, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onInjected();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static IntentBuilder newIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        leftButton = ((ImageButton) finder.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.header_img));
        rightText = ((TextView) finder.internalFindViewById(R.id.right));
        titleText = ((TextView) finder.internalFindViewById(R.id.header_title));
        subtitleText = ((TextView) finder.internalFindViewById(R.id.header_title2));
        thirdTitleText = ((TextView) finder.internalFindViewById(R.id.header_title3));
        startTimeText = ((TextView) finder.internalFindViewById(R.id.txtStartTime));
        timerPicker = ((SNNumberPicker) finder.internalFindViewById(R.id.timerPicker));
        tempPicker = ((SNNumberPicker) finder.internalFindViewById(R.id.tempPicker));
        sureButton = ((Button) finder.internalFindViewById(R.id.btnSure));
        cancelButton = ((Button) finder.internalFindViewById(R.id.btnCancel));

        if (leftButton != null) {
            leftButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TimerAddActivity_.this.onLeftButtonClick();
                        }
                    }
            );
        }
        if (titleText != null) {
            titleText.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TimerAddActivity_.this.onTitleClick();
                        }
                    }
            );
        }
        if (rightText != null) {
            rightText.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TimerAddActivity_.this.onRightButtonClick(view);
                        }
                    }
            );
        }

        // Both buttons route to the same handler, which switches on the view id.
        if (sureButton != null) {
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimerAddActivity_.this.onActionClick(view);
                }
            });
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TimerAddActivity_.this.onActionClick(view);
                }
            });
        }

        initManagers();
        onViewsInjected();
        onViewsBound();
        setupViews();
    }

    public static class IntentBuilder
            extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, TimerAddActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // Uses the fragment's activity as context but keeps the fragment, so the result is
            // requested through it.
            super(fragment.getActivity(), TimerAddActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder withSocketDevice(SocketDevice value) {
            return super.extra(EXTRA_SOCKET_DEVICE, value);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
