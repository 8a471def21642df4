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

import f.a.a.h.a_2;
import f.a.a.h.b_2;
import f.a.a.h.c_2;
import shared.lib.app.core.helper.ActivityHelper;

/**
 * Concrete subclass that fills ConfigDeviceChoiceActivity's extras and views. The builder below
 * launches this class, so callers start it rather than the parent.
 */
public final class ConfigDeviceChoiceActivity_
    extends ConfigDeviceChoiceActivity
    implements a_2, b_2
{

    /**
     * Intent extra keys. The builder's with-methods write these keys and readExtras reads them, so
     * both sides must use these constants.
     */
    public final static String CURRENT_NETWORK_ID_EXTRA = "currentNetworkId";
    public final static String SCAN_QRCODE_CODE_EXTRA = "SCAN_QRCODE_CODE";
    public final static String ALL_SSID_EXTRA = "allSSID";
    public final static String DEVICE_SSID_EXTRA = "deviceSSID";
    private final c_2 viewHelper = new c_2();

    public static ConfigDeviceChoiceBuilder newBuilder(Context context) {
        return new ConfigDeviceChoiceBuilder(context);
    }

    public static ConfigDeviceChoiceBuilder newBuilder(Fragment fragment) {
        return new ConfigDeviceChoiceBuilder(fragment);
    }

    /**
     * Only keys present in the intent overwrite fields. Missing keys, or a null bundle, leave the
     * current values in place. applyExtras runs in every case.
     */
    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ConfigDeviceChoiceActivity_.CURRENT_NETWORK_ID_EXTRA)) {
                currentNetworkId = extras_.getInt(CURRENT_NETWORK_ID_EXTRA);
            }
            if (extras_.containsKey(ConfigDeviceChoiceActivity_.SCAN_QRCODE_CODE_EXTRA)) {
                scanQrcode = extras_.getString(SCAN_QRCODE_CODE_EXTRA);
            }
            if (extras_.containsKey(ConfigDeviceChoiceActivity_.ALL_SSID_EXTRA)) {
                allSsid = extras_.getStringArray(ALL_SSID_EXTRA);
            }
            if (extras_.containsKey(ConfigDeviceChoiceActivity_.DEVICE_SSID_EXTRA)) {
                deviceSsid = extras_.getString(DEVICE_SSID_EXTRA);
            }
        }
        applyExtras();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T
        extends View> T a(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Order matters here. c_2.a receives viewHelper before initialize, and its earlier value is
     * handed back after super.onCreate. initialize reads the extras and requests the window
     * feature before any content view exists. The layout is set last, which triggers view binding.
     */
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousViewHelper_ = c_2.a(viewHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousViewHelper_);
        setContentView(R.layout.activity_connectdevice_choice);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // the cast selects the instance overload that notifies the views
        viewHelper.a((a_2) this);
    }

    /**
     * Re-reads the extras so the fields follow the new intent. Keys that the new intent lacks keep
     * their old values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        c_2.a((b_2) this);
        helper = ActivityHelper.getInstance(this);
        readExtras();
        // Android accepts requestWindowFeature only before setContentView, which this class calls
        // at the end of onCreate.
        requestWindowFeature((Window.FEATURE_NO_TITLE));
        setupViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        viewHelper.a((a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.a((a_2) this);
    }

    /**
     * Runs after each setContentView, with this activity as finder_. A lookup yields null when the
     * layout lacks that id, so listeners are attached only to views that were found. smartConfig
     * and commonConfig share onModeClick, which receives the clicked view to tell them apart.
     */
    @Override
    public void a(a_2 finder_) {
        leftButton = ((ImageButton) finder_.a(R.id.left));
        headerImage = ((ImageView) finder_.a(R.id.header_img));
        rightText = ((TextView) finder_.a(R.id.right));
        headerTitle = ((TextView) finder_.a(R.id.header_title));
        headerTitle2 = ((TextView) finder_.a(R.id.header_title2));
        headerTitle3 = ((TextView) finder_.a(R.id.header_title3));
        View commonConfig_ = ((View) finder_.a(R.id.commonConfig));
        View smartConfig_ = ((View) finder_.a(R.id.smartConfig));
        if (leftButton!= null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onBackClicked();
                }

            }
            );
        }
        if (headerTitle!= null) {
            headerTitle.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onTitleClicked();
                }

            }
            );
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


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
        // These run only after every view field is assigned and its listener attached.
        setupTitles();
        setupHeader();
        getVersionName();
    }

    public static class ConfigDeviceChoiceBuilder
        extends f.a.a.e.a_2<ConfigDeviceChoiceBuilder>
    {

        private Fragment fragment;

        public ConfigDeviceChoiceBuilder(Context context) {
            super(context, ConfigDeviceChoiceActivity_.class);
        }

        public ConfigDeviceChoiceBuilder withCurrentNetworkId(int currentNetworkId) {
            return super.a(CURRENT_NETWORK_ID_EXTRA, currentNetworkId);
        }

        public ConfigDeviceChoiceBuilder withScanQrcodeCode(String scanQrcodeCode) {
            return super.a(SCAN_QRCODE_CODE_EXTRA, scanQrcodeCode);
        }

        public ConfigDeviceChoiceBuilder withAllSsid(String[] allSsid) {
            return super.a(ALL_SSID_EXTRA, allSsid);
        }

        public ConfigDeviceChoiceBuilder withDeviceSsid(String deviceSsid) {
            return super.a(DEVICE_SSID_EXTRA, deviceSsid);
        }

        public ConfigDeviceChoiceBuilder(Fragment fragment) {
            super(fragment.d(), ConfigDeviceChoiceActivity_.class);
            this.fragment = fragment;
        }

        /**
         * A fragment starts the activity itself so the result returns to the fragment. An Activity
         * context goes through ActivityCompat with c. Any other context uses plain startActivity,
         * and requestCode is dropped.
         */
        @Override
        public f.a.a.e.f_2 a(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(b, requestCode);
            } else {
                if (a instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) a), b, requestCode, c);
                } else {
                    a.startActivity(b);
                }
            }
            return new f.a.a.e.f_2(a);
        }

    }

}
