/*
 * Subclass of DeviceControlActivity that does its setup in onCreate. Before the superclass runs,
 * it registers itself as a view listener, gets the toaster, reads the SocketDevice extra and turns
 * off the window title, and after that it inflates R.layout.activity_devicecontrol. Each
 * setContentView override notifies helper_, which calls onViewChanged. onViewChanged binds the
 * header views, pager and tab bar, attaches the header click handlers and runs the init hooks,
 * ending with initViews. The nested builder puts the device into the Intent under the same key
 * that loadExtras reads.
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
import androidx.viewpager.widget.ViewPager;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.dongyuan.bigualu.ui.widget.BottomTabLayout;

import lib.common.app.base.util.UiHelper_;

public final class DeviceControlActivity_ extends com.talvefen.dongyuan.bigualu.ui.activity.DeviceControlActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Intent extra key for the SocketDevice. The builder's withSocketDevice writes the same
     * literal, so the two must change together.
     */
    public static final String EXTRA_SOCKET_DEVICE = "mSocketDevice";
    private final org.androidannotations.api.view.OnViewChangedNotifier helper_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * socketDevice is replaced only when the extra is present, and otherwise keeps its current
     * value. onExtrasLoaded runs in either case.
     */
    private void loadExtras() {
        final Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_SOCKET_DEVICE)) {
                socketDevice =(SocketDevice)(extras_.getSerializable(EXTRA_SOCKET_DEVICE));
            }
        }
        onExtrasLoaded();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged. It returns null when the id is not in the current content
        // view.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.helper_);
        // Runs before super.onCreate, so the superclass onCreate can already use socketDevice and
        // toaster.
        setupAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        // Content is set after the previous notifier is restored. The override then makes helper_
        // call onViewChanged.
        setContentView(R.layout.activity_devicecontrol);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.helper_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent reloads the extras, so a different device in it replaces socketDevice.
        // Views and pages are not rebuilt here.
        loadExtras();
    }

    private void setupAnnotations(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        this.toaster = UiHelper_.getInstance(this);
        loadExtras();
        // Window features must be requested before content is added. setContentView comes later in
        // onCreate, so this order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Last setup hook; toaster and extras are already in place when it runs.
        onInjected();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.helper_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.helper_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static DeviceControlActivityBuilder builder(Context context) {
        return new DeviceControlActivityBuilder(context);
    }

    public static DeviceControlActivityBuilder builder(Fragment fragment) {
        return new DeviceControlActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Header views are looked up for every layout. Each may be null if the layout lacks its
        // id, which is why the handlers below are guarded.
        leftButton = (ImageButton) hasViews.internalFindViewById(R.id.left);
        headerImage = (ImageView) hasViews.internalFindViewById(R.id.header_img);
        rightText = (TextView) hasViews.internalFindViewById(R.id.right);
        titleText = (TextView) hasViews.internalFindViewById(R.id.header_title);
        subtitleText = (TextView) hasViews.internalFindViewById(R.id.header_title2);
        thirdTitleText = (TextView) hasViews.internalFindViewById(R.id.header_title3);
        // Pager and tab bar use the ids tab_pager and main_bottom_tablayout, whose names differ
        // from the fields, so a change to a layout id must be mirrored here.
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.tab_pager);
        tabLayout = (BottomTabLayout) hasViews.internalFindViewById(R.id.main_bottom_tablayout);
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceControlActivity_.this.onLeftButtonClick();
                }
            });
        }
        if (titleText != null) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceControlActivity_.this.onTitleClick();
                }
            });
        }
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // Unlike the other two header handlers, the right text passes the clicked view
                    // along.
                    DeviceControlActivity_.this.onRightButtonClick(view);
                }
            });
        }
        // Order: init, onViewsInjected, onViewsBound, then initViews, which reads viewPager,
        // tabLayout and leftButton bound above.
        initManagers();
        onViewsInjected();
        onViewsBound();
        initViews();
    }

    public static class DeviceControlActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<DeviceControlActivityBuilder> {

        private Fragment fragment_;

        public DeviceControlActivityBuilder(Context context) {
            super(context, DeviceControlActivity_.class);
        }

        public DeviceControlActivityBuilder withSocketDevice(SocketDevice socketDevice) {
            // Stores the device under "mSocketDevice". SocketDevice must be Serializable both for
            // this extra and for the getSerializable read in loadExtras.
            return super.extra("mSocketDevice", socketDevice);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Same delivery rules as the other builders. A fragment comes first, then a host
            // Activity with lastOptions; otherwise there is a plain start with no result.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public DeviceControlActivityBuilder(Fragment fragment) {
            // The fragment must be attached, or getActivity() supplies no context.
            super(fragment.getActivity(), DeviceControlActivity_.class);
            fragment_ = fragment;
        }

    }

}
