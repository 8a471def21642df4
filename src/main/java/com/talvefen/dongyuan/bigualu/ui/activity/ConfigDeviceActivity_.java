/*
 * Extends ConfigDeviceActivity to carry out what its annotations describe. It copies intent extras
 * into the annotated fields, finds each view by id, connects the click, checked-change and
 * item-selected listeners to the parent's handler methods, and then calls onViewsBound. Extras are
 * injected before super.onCreate, and views are bound only when setContentView notifies
 * onViewChangedNotifier_, so onViewsBound sees both. IntentBuilder writes extras under the same
 * key constants that injectExtras reads.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.ui.widget.CircleProgressBar;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfigDeviceActivity_
    extends ConfigDeviceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by IntentBuilder and injectExtras; several differ from their field names
     * (deviceSSID, allSSID, SCAN_QRCODE_CODE), so an intent built by hand must use these exact
     * strings.
     */
    public final static String COMPANY_ID_EXTRA = "companyId";
    public final static String DEVICE_TYPE_EXTRA = "deviceType";
    public final static String DEVICE_SSID_EXTRA = "deviceSSID";
    public final static String CURRENT_NETWORK_ID_EXTRA = "currentNetworkId";
    public final static String ALL_SSID_EXTRA = "allSSID";
    public final static String SCAN_QRCODE_EXTRA = "SCAN_QRCODE_CODE";
    public final static String CONFIG_DEVICE_TYPE_EXTRA = "configDeviceType";
    /**
     * Receives this activity as listener in initBeforeCreate and is notified by every
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in so the registration in initBeforeCreate lands on
        // onViewChangedNotifier_, and the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, which binds views and runs onViewsBound.
        setContentView(R.layout.activity_connectdevice);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void injectExtras() {
        // An absent key leaves its field as initialized, for example configDeviceType stays 1 and
        // currentNetworkId stays 0; a null bundle skips every assignment.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(COMPANY_ID_EXTRA)) {
                companyId = extras_.getString(COMPANY_ID_EXTRA);
            }
            if (extras_.containsKey(DEVICE_TYPE_EXTRA)) {
                deviceType = extras_.getString(DEVICE_TYPE_EXTRA);
            }
            if (extras_.containsKey(DEVICE_SSID_EXTRA)) {
                deviceSsid = extras_.getString(DEVICE_SSID_EXTRA);
            }
            if (extras_.containsKey(CURRENT_NETWORK_ID_EXTRA)) {
                currentNetworkId = extras_.getInt(CURRENT_NETWORK_ID_EXTRA);
            }
            if (extras_.containsKey(ALL_SSID_EXTRA)) {
                allSsid = extras_.getStringArray(ALL_SSID_EXTRA);
            }
            if (extras_.containsKey(SCAN_QRCODE_EXTRA)) {
                scanQrcode = extras_.getString(SCAN_QRCODE_EXTRA);
            }
            if (extras_.containsKey(CONFIG_DEVICE_TYPE_EXTRA)) {
                configDeviceType = extras_.getInt(CONFIG_DEVICE_TYPE_EXTRA);
            }
        }
        afterExtras();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    private void initBeforeCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectedHelper = UiHelper_.getInstance(this);
        injectExtras();
        // requestWindowFeature has to come before any content is set, which is why it runs here
        // ahead of super.onCreate and the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        afterInject();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in the inflated layout; an id missing from the layout leaves its
        // field null, and the null checks below then skip attaching its listener.
        leftButton = ((ImageButton) hasViews.internalFindViewById(R.id.left));
        headerImage = ((ImageView) hasViews.internalFindViewById(R.id.header_img));
        rightButton = ((TextView) hasViews.internalFindViewById(R.id.right));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.header_title));
        subtitleView = ((TextView) hasViews.internalFindViewById(R.id.header_title2));
        tertiaryTitleView = ((TextView) hasViews.internalFindViewById(R.id.header_title3));
        ssidSpinner = ((Spinner) hasViews.internalFindViewById(R.id.ssidSpinner));
        ssidText = ((TextView) hasViews.internalFindViewById(R.id.ssidTV));
        passwordEdit = ((EditText) hasViews.internalFindViewById(R.id.pwEdit));
        waitingLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.connectWaiting));
        configLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.connectConfig));
        startButton = ((Button) hasViews.internalFindViewById(R.id.connectStart));
        progressBar = ((CircleProgressBar) hasViews.internalFindViewById(R.id.connectProgress));
        showPasswordCheck = ((CheckBox) hasViews.internalFindViewById(R.id.pwCheckbox));
        passwordLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.pwd_rl));

        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfigDeviceActivity_.this.onLeftClicked();
                }
            });
        }
        if (titleView != null) {
            titleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfigDeviceActivity_.this.onTitleClicked();
                }
            });
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfigDeviceActivity_.this.onRightClicked(view);
                }
            });
        }
        if (startButton!= null) {
            startButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ConfigDeviceActivity_.this.onStartClick();
                }
            });
        }
        if (showPasswordCheck!= null) {
            showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ConfigDeviceActivity_.this.onPasswordVisibilityChanged(compoundButton, b);
                }
            });
        }
        if (ssidSpinner != null) {
            ssidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // A selection forwards its position; onNothingSelected forwards -1, which
                    // onSsidSelected catches.
                    ConfigDeviceActivity_.this.onSsidSelected(true, i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    ConfigDeviceActivity_.this.onSsidSelected(false, -1);
                }
            });
        }
        // Base-class setup runs first; onViewsBound runs last so it sees bound views.
        afterViews();
        initServices();

        onViewsBound();
    }

    /**
     * Unchecked cast: a view whose type differs from the target field throws ClassCastException at
     * the assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    /**
     * Both factories return a builder aimed at ConfigDeviceActivity_, the class that performs
     * injection.
     */
    public static ConfigDeviceActivity_.IntentBuilder intentBuilder(Context context) {
        return new ConfigDeviceActivity_.IntentBuilder(context);
    }

    public static ConfigDeviceActivity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new ConfigDeviceActivity_.IntentBuilder(fragment);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ConfigDeviceActivity_.IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, ConfigDeviceActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity supplies the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), ConfigDeviceActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra under its key constant and returns the builder for
         * chaining.
         */
        public ConfigDeviceActivity_.IntentBuilder configDeviceType(int configDeviceType) {
            return super.extra(CONFIG_DEVICE_TYPE_EXTRA, configDeviceType);
        }

        public ConfigDeviceActivity_.IntentBuilder currentNetworkId(int currentNetworkId) {
            return super.extra(CURRENT_NETWORK_ID_EXTRA, currentNetworkId);
        }

        public ConfigDeviceActivity_.IntentBuilder companyId(String companyId) {
            return super.extra(COMPANY_ID_EXTRA, companyId);
        }

        public ConfigDeviceActivity_.IntentBuilder deviceSsid(String deviceSsid) {
            return super.extra(DEVICE_SSID_EXTRA, deviceSsid);
        }

        public ConfigDeviceActivity_.IntentBuilder deviceType(String deviceType) {
            return super.extra(DEVICE_TYPE_EXTRA, deviceType);
        }

        public ConfigDeviceActivity_.IntentBuilder scanQrcode(String scanQrcode) {
            return super.extra(SCAN_QRCODE_EXTRA, scanQrcode);
        }

        /**
         * The array is stored as a string-array extra, matching the getStringArray read in
         * injectExtras.
         */
        public ConfigDeviceActivity_ .IntentBuilder allSsid(String[] allSsid) {
            return super.extra(ALL_SSID_EXTRA, allSsid);
        }
    }

}
