/*
 * Subclass that binds TimerEditActivity to its layout, intent extras and views, and offers a
 * builder for starting it. onCreate makes helper the current view-change notifier while
 * prepareActivity registers this activity, sets the toaster and reads the socketDevice extra.
 * setContentView then notifies helper, which calls onViewChanged to look up each view, attach
 * click handlers and run the parent's setup hooks, ending in setupViews. IntentBuilder stores the
 * device under the same key that injectExtras reads, and starts the screen for a result.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.common.app.base.util.UiHelper_;

public final class TimerEditActivity_
        extends TimerEditActivity
        implements HasViews, OnViewChangedListener {
    /**
     * injectExtras and IntentBuilder.socketDevice both use this key string, so they must stay
     * equal.
     */
    public final static String EXTRA_SOCKET_DEVICE = "mSocketDevice";
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public static IntentBuilder fragmentBuilder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    /**
     * socketDevice is overwritten only when the key is present, so an intent without it keeps the
     * previous device. onExtrasLoaded runs either way.
     */
    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_SOCKET_DEVICE)) {
                this.socketDevice = (SocketDevice) extras_.getSerializable(EXTRA_SOCKET_DEVICE);
            }
        }

        onExtrasLoaded();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // helper is current only while prepareActivity and super.onCreate run. The earlier
        // notifier is restored before setContentView, which notifies helper directly.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
        prepareActivity(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged, so views are bound and setupViews has
        // run by the time onCreate returns.
        setContentView(R.layout.activity_timer_edit);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent re-reads the device extra, so socketDevice follows the newest
        // intent.
        injectExtras();
    }

    private void prepareActivity(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toaster = UiHelper_.getInstance(this);
        injectExtras();
        // Android requires requestWindowFeature before any content view is set, and
        // prepareActivity runs ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onInjected();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view absent from the layout stays null and gets no listener. Both dialog buttons route
        // to onSureCancelClick, which switches on the clicked view's id.
        leftButton = hasViews.internalFindViewById(R.id.left);
        headerImage = hasViews.internalFindViewById(R.id.header_img);
        rightText = hasViews.internalFindViewById(R.id.right);
        titleText = hasViews.internalFindViewById(R.id.header_title);
        subtitleText = hasViews.internalFindViewById(R.id.header_title2);
        thirdTitleText = hasViews.internalFindViewById(R.id.header_title3);
        startTimeView = hasViews.internalFindViewById(R.id.txtStartTime);
        timerPicker = hasViews.internalFindViewById(R.id.timerPicker);
        tempPicker = hasViews.internalFindViewById(R.id.tempPicker);
        sureButton = hasViews.internalFindViewById(R.id.btnSure);
        cancelButton = hasViews.internalFindViewById(R.id.btnCancel);
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLeftButtonClick();
                }
            });
        }
        if (titleText != null) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTitleClick();
                }
            });
        }
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightButtonClick(view);
                }
            });
        }
        if (sureButton != null) {
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSureCancelClick(view);
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSureCancelClick(view);
                }
            });
        }
        // The base class's manager and view hooks run first, and setupViews runs last because it
        // needs socketDevice and the pickers bound above.
        initManagers();
        onViewsInjected();
        onViewsBound();
        setupViews();
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, TimerEditActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result itself, and an Activity context receives it through
            // ActivityCompat. Any other context uses plain startActivity, so no result comes back.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), TimerEditActivity_.class);
            // Keeping the fragment makes startForResult start the screen from it, so the result is
            // delivered to that fragment.
            this.fragment = fragment;
        }

        public IntentBuilder socketDevice(SocketDevice mSocketDevice) {
            return super.extra("mSocketDevice", mSocketDevice);
        }
    }

}
