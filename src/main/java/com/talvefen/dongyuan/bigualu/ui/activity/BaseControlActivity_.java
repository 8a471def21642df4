/*
 * Wires up BaseControlActivity at runtime. onCreate swaps in this activity's view-change notifier,
 * runs initialize (listener registration, UiHelper lookup, extras, no-title window feature,
 * onInjected), then runs the superclass onCreate. Each setContentView overload then reports to
 * that notifier, which calls onViewChanged to look up the header views, attach their click
 * handlers and run initManagers, onViewsInjected and onViewsBound in that order. The SocketDevice
 * extra is read into socketDevice at creation and again whenever setIntent replaces the intent.
 * ControlIntentBuilder builds intents for this class, optionally tied to a support Fragment so a
 * result returns to it.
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
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseControlActivity_
    extends BaseControlActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * withSocketDevice writes the literal "mSocketDevice", so this key must stay equal to it or
     * loadExtras will never find the device.
     */
    public final static String EXTRA_SOCKET_DEVICE = "mSocketDevice";
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static BaseControlActivity_.ControlIntentBuilder fragmentBuilder(Fragment supportFragment) {
        return new BaseControlActivity_.ControlIntentBuilder(supportFragment);
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no bundle or no matching key, socketDevice keeps whatever value it already had
        // instead of being cleared; onExtrasLoaded runs in every case.
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_SOCKET_DEVICE)) {
                socketDevice = ((SocketDevice) extras_.getSerializable(EXTRA_SOCKET_DEVICE));
            }
        }
        onExtrasLoaded();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Lets the notifier look up views through this activity's own window.
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // use this activity's notifier while the superclass is being created
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // initialize runs before super.onCreate so requestWindowFeature happens before any content
        // is added, which Android requires for window features.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so views set up later by other components do not report
        // into this activity.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Triggers onViewChanged, so the header fields stay null until some content view has been
        // set.
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the SocketDevice from the replacement intent and runs onExtrasLoaded again.
        loadExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made this
        // activity's injector, so its notifyViewChanged reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        toaster = UiHelper_.getInstance(this);
        loadExtras();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onInjected runs after loadExtras, so it can already see socketDevice.
        onInjected();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged((HasViews) this);
    }

    public static BaseControlActivity_.ControlIntentBuilder contextBuilder(Context context) {
        return new BaseControlActivity_.ControlIntentBuilder(context);
    }

    /**
     * Any header view may be missing from the layout, so listeners are attached only to views that
     * were found. The managers are created before onViewsInjected and onViewsBound so both can
     * use them.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup yields null when the current layout lacks that id; the casts assume the
        // layout uses these view types.
        leftButton = ((ImageButton) finder.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.header_img));
        rightText = ((TextView) finder.internalFindViewById(R.id.right));
        titleText = ((TextView) finder.internalFindViewById(R.id.header_title));
        subtitleText = ((TextView) finder.internalFindViewById(R.id.header_title2));
        thirdTitleText = ((TextView) finder.internalFindViewById(R.id.header_title3));
        if (leftButton!= null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BaseControlActivity_.this.onLeftButtonClick();
                }

            }
            );
        }
        if (titleText!= null) {
            titleText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BaseControlActivity_.this.onTitleClick();
                }

            }
            );
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BaseControlActivity_.this.onRightButtonClick(view);
                }

            }
            );
        }
        initManagers();
        onViewsInjected();
        onViewsBound();
    }

    public static class ControlIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<BaseControlActivity_.ControlIntentBuilder>
    {

        private Fragment supportFragment;

        public ControlIntentBuilder(Context context) {
            super(context, BaseControlActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public ControlIntentBuilder(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), BaseControlActivity_.class);
            supportFragment = fragment;
        }

        public BaseControlActivity_.ControlIntentBuilder withSocketDevice(SocketDevice socketDevice) {
            return super.extra("mSocketDevice", socketDevice);
        }

    }

}
