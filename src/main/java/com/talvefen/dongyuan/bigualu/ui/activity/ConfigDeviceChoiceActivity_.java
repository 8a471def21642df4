/*
 * Adds intent-extra reading, view binding and click wiring to ConfigDeviceChoiceActivity, and
 * supplies a builder that starts it. onCreate runs initialize while its own notifier is current.
 * initialize registers this activity as the view listener, reads the extras, asks for a title-less
 * window and calls afterInject. After super.onCreate it sets the layout, and each setContentView
 * overload then calls onViewChanged through viewHelper. onViewChanged looks up the header and mode
 * views, attaches click handlers and calls the post-binding hooks. setIntent reads the extras
 * again, so a new intent updates the same fields.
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import lib.common.app.base.util.UiHelper_;

public final class ConfigDeviceChoiceActivity_
    extends ConfigDeviceChoiceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * readExtras and the builder's with* methods both use these four keys. If one side changes a
     * key without the other, that extra is silently ignored.
     */
    public final static String CURRENT_NETWORK_ID_EXTRA = "currentNetworkId";
    public final static String SCAN_QRCODE_CODE_EXTRA = "SCAN_QRCODE_CODE";
    public final static String ALL_SSID_EXTRA = "allSSID";
    public final static String DEVICE_SSID_EXTRA = "deviceSSID";
    /**
     * This notifier holds this activity as its listener. It gets that listener in initialize,
     * while it is the current notifier, and every setContentView overload fires it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public static ConfigDeviceChoiceBuilder newBuilder(Context context) {
        return new ConfigDeviceChoiceBuilder(context);
    }

    public static ConfigDeviceChoiceBuilder newBuilder(Fragment fragment) {
        return new ConfigDeviceChoiceBuilder(fragment);
    }

    /**
     * Only keys present in the intent overwrite fields. Missing keys, or a null bundle, leave the
     * current values in place. afterExtras runs in every case.
     */
    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ConfigDeviceChoiceActivity_.CURRENT_NETWORK_ID_EXTRA)) {
                // The containsKey check keeps getInt from writing its default 0 over the field
                // when the caller sent no network id.
                currentNetworkId = extras_.getInt(CURRENT_NETWORK_ID_EXTRA);
            }
            if (extras_.containsKey(ConfigDeviceChoiceActivity_.SCAN_QRCODE_CODE_EXTRA)) {
                scanQrcode = extras_.getString(SCAN_QRCODE_CODE_EXTRA);
            }
            if (extras_.containsKey(ConfigDeviceChoiceActivity_.ALL_SSID_EXTRA)) {
                // If the key is present but mapped to null, allSsid becomes null rather than
                // keeping its earlier value.
                allSsid = extras_.getStringArray(ALL_SSID_EXTRA);
            }
            if (extras_.containsKey(ConfigDeviceChoiceActivity_.DEVICE_SSID_EXTRA)) {
                deviceSsid = extras_.getString(DEVICE_SSID_EXTRA);
            }
        }
        afterExtras();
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
     * Order matters here. OnViewChangedNotifier.replaceNotifier receives viewHelper before initialize, and its earlier value is
     * handed back after super.onCreate. initialize reads the extras and requests the window
     * feature before any content view exists. The layout is set last, which triggers view binding.
     */
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. Because viewHelper is
        // current while initialize runs, the registration there lands on viewHelper.
        OnViewChangedNotifier previousViewHelper_ = OnViewChangedNotifier.replaceNotifier(viewHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper_);
        // Setting the layout here is the step that triggers onViewChanged, and with it all the
        // view fields and click handlers.
        setContentView(R.layout.activity_connectdevice_choice);
    }

    @Override
    public void setContentView(int layoutResID) {
        // All three setContentView overloads notify, so binding happens whichever one is used.
        // Calling one again repeats the lookups, replaces the click listeners and runs the
        // post-binding hooks again.
        super.setContentView(layoutResID);
        // the cast selects the instance overload that notifies the views
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras lets a replacement intent refresh the fields. afterExtras runs
        // again on each call.
        readExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectedHelper = UiHelper_.getInstance(this);
        readExtras();
        // Android accepts a window feature only before content is set, so this request must stay
        // ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        afterInject();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews finder_) {
        // A view missing from the layout leaves its field null. The null checks below then skip
        // wiring its listener.
        leftButton = ((ImageButton) finder_.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder_.internalFindViewById(R.id.header_img));
        rightButton = ((TextView) finder_.internalFindViewById(R.id.right));
        titleView = ((TextView) finder_.internalFindViewById(R.id.header_title));
        subtitleView = ((TextView) finder_.internalFindViewById(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder_.internalFindViewById(R.id.header_title3));
        // These two views are held only as locals. Both go to onModeClick, which receives the
        // clicked view and can tell them apart by it.
        View commonConfig_ = finder_.internalFindViewById(R.id.commonConfig);
        View smartConfig_ = finder_.internalFindViewById(R.id.smartConfig);
        if (leftButton!= null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onLeftClicked();
                }

            }
            );
        }
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onTitleClicked();
                }

            }
            );
        }
        if (rightButton!= null) {
            rightButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onRightClicked(view);
                }

            }
            );
        }
        if (smartConfig_!= null) {
            smartConfig_.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onModeClick(view);
                }

            }
            );
        }
        if (commonConfig_!= null) {
            commonConfig_.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onModeClick(view);
                }

            }
            );
        }
        // These hooks run only after every field above has been assigned, in this order: services
        // first, then afterViews, then onViewsBound.
        initServices();
        afterViews();
        onViewsBound();
    }

    public static class ConfigDeviceChoiceBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ConfigDeviceChoiceBuilder>
    {

        /**
         * This stays null when the builder is built from a Context. startForResult relies on that
         * null to choose its route.
         */
        private Fragment fragment;

        public ConfigDeviceChoiceBuilder(Context context) {
            super(context, ConfigDeviceChoiceActivity_.class);
        }

        public ConfigDeviceChoiceBuilder withCurrentNetworkId(int currentNetworkId) {
            return super.extra(CURRENT_NETWORK_ID_EXTRA, currentNetworkId);
        }

        public ConfigDeviceChoiceBuilder withScanQrcodeCode(String scanQrcodeCode) {
            return super.extra(SCAN_QRCODE_CODE_EXTRA, scanQrcodeCode);
        }

        public ConfigDeviceChoiceBuilder withAllSsid(String[] allSsid) {
            return super.extra(ALL_SSID_EXTRA, allSsid);
        }

        public ConfigDeviceChoiceBuilder withDeviceSsid(String deviceSsid) {
            return super.extra(DEVICE_SSID_EXTRA, deviceSsid);
        }

        public ConfigDeviceChoiceBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context. The fragment itself is kept so
            // that results return to it.
            super(fragment.getActivity(), ConfigDeviceChoiceActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result in its own onActivityResult. An Activity context goes
            // through ActivityCompat with any stored options. Any other context gets a plain
            // startActivity, so requestCode is dropped and no result comes back.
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
