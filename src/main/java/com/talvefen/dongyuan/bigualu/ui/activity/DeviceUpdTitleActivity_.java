/*
 * Subclass of DeviceUpdTitleActivity that sets it up in onCreate. Before the superclass runs, it
 * registers itself as a view listener, gets the toaster, reads the SocketDevice extra and turns
 * off the window title, and after that it inflates R.layout.activity_device_upd_title. Setting
 * content makes helper_ call onViewChanged. onViewChanged binds the header, the device id, the
 * title input and both buttons, attaches their click handlers and runs the init hooks, ending with
 * initViews. The nested builder carries the device in the Intent under the key that loadExtras
 * reads.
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
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;

import lib.common.app.base.util.UiHelper_;

public final class DeviceUpdTitleActivity_ extends com.talvefen.dongyuan.bigualu.ui.activity.DeviceUpdTitleActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Intent extra key for the SocketDevice; withSocketDevice writes the same literal.
     */
    public static final String EXTRA_SOCKET_DEVICE = "mSocketDevice";
    private final org.androidannotations.api.view.OnViewChangedNotifier helper_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * socketDevice changes only when the extra is present. Without it the field keeps its earlier
     * value, which initViews then reads. onExtrasLoaded runs in either case.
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
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previous = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.helper_);
        // Runs before super.onCreate, so extras and toaster are ready for the superclass.
        setupAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previous);
        // Inflating the layout here fires onViewChanged through the setContentView override.
        setContentView(R.layout.activity_device_upd_title);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.helper_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent reloads the device, but the shown id and title are not refreshed here.
        loadExtras();
    }

    private void setupAnnotations(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        this.toaster = UiHelper_.getInstance(this);
        loadExtras();
        // Must precede setContentView, which in onCreate only happens after this setup returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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

    public static DeviceUpdTitleActivityBuilder builder(Context context) {
        return new DeviceUpdTitleActivityBuilder(context);
    }

    public static DeviceUpdTitleActivityBuilder builder(Fragment fragment) {
        return new DeviceUpdTitleActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        leftButton = (ImageButton) hasViews.internalFindViewById(R.id.left);
        headerImage = (ImageView) hasViews.internalFindViewById(R.id.header_img);
        rightText = (TextView) hasViews.internalFindViewById(R.id.right);
        titleText = (TextView) hasViews.internalFindViewById(R.id.header_title);
        subtitleText = (TextView) hasViews.internalFindViewById(R.id.header_title2);
        thirdTitleText = (TextView) hasViews.internalFindViewById(R.id.header_title3);
        // The layout ids txtDeviceID, txtDeviceTitle, btnAddTitle and btnCanelTitle differ from
        // the field names. The button ids must match the cases in onButtonClick.
        deviceIdView = (TextView) hasViews.internalFindViewById(R.id.txtDeviceID);
        titleInput = (EditText) hasViews.internalFindViewById(R.id.txtDeviceTitle);
        addButton = (Button) hasViews.internalFindViewById(R.id.btnAddTitle);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.btnCanelTitle);
        // Both buttons go through onButtonClick, which picks save or cancel by the clicked view's
        // id.
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceUpdTitleActivity_.this.onButtonClick(view);
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceUpdTitleActivity_.this.onButtonClick(view);
                }
            });
        }
        // Header handlers are attached only for views the layout contains.
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceUpdTitleActivity_.this.onLeftButtonClick();
                }
            });
        }
        if (titleText != null) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DeviceUpdTitleActivity_.this.onTitleClick();
                }
            });
        }
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    DeviceUpdTitleActivity_.this.onRightButtonClick(view);
                }
            });
        }
        // Order: init, onViewsInjected, onViewsBound, then initViews. initViews reads
        // deviceIdView, titleInput and socketDevice, so all three must be set by now.
        initManagers();
        onViewsInjected();
        onViewsBound();
        // initViews reads deviceIdView and titleInput, so a missing id in the layout leaves those
        // fields null when it runs.
        initViews();
    }

    public static class DeviceUpdTitleActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<DeviceUpdTitleActivityBuilder> {

        private Fragment fragment_;

        public DeviceUpdTitleActivityBuilder(Context context) {
            super(context, DeviceUpdTitleActivity_.class);
        }

        /**
         * Stores the device under "mSocketDevice"; SocketDevice must be Serializable for this
         * extra and the later read.
         */
        public DeviceUpdTitleActivityBuilder withSocketDevice(SocketDevice socketDevice) {
            return super.extra("mSocketDevice", socketDevice);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result first, then a host Activity with lastOptions. Any other
            // Context gets a plain start and no result.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public DeviceUpdTitleActivityBuilder(Fragment fragment) {
            // The fragment must be attached so getActivity() gives a usable context.
            super(fragment.getActivity(), DeviceUpdTitleActivity_.class);
            fragment_ = fragment;
        }

    }

}
