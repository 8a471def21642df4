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

import f.a.a.h.a_2;
import f.a.a.h.b_2;
import f.a.a.h.c_2;
import shared.lib.app.core.helper.ActivityHelper;

/**
 * Concrete subclass that fills DaojishiActivity's extra and views. The builder below launches this
 * class.
 */
public final class DaojishiActivity_
    extends DaojishiActivity
    implements a_2, b_2
{

    /**
     * Key shared by withSocketDevice and readExtras.
     */
    public final static String SOCKET_DEVICE_EXTRA = "mSocketDevice";
    private final c_2 viewHelper = new c_2();

    public static DaojishiActivityBuilder newBuilder(Context context) {
        return new DaojishiActivityBuilder(context);
    }

    public static DaojishiActivityBuilder newBuilder(Fragment fragment) {
        return new DaojishiActivityBuilder(fragment);
    }

    /**
     * socketDevice is replaced only when the extra is present. Later code calls
     * socketDevice.getId() without a null check, so launches need this extra.
     */
    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(DaojishiActivity_.SOCKET_DEVICE_EXTRA)) {
                socketDevice = ((SocketDevice) extras_.getSerializable(SOCKET_DEVICE_EXTRA));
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
     * initialize reads the extras and requests the window feature before super.onCreate.
     * viewHelper is given to c_2.a before that and the earlier value restored after. The layout is
     * set last, which binds the views.
     */
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousViewHelper_ = c_2.a(viewHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousViewHelper_);
        setContentView(R.layout.activity_daojishi);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // the cast selects the instance overload that notifies the views
        viewHelper.a((a_2) this);
    }

    /**
     * Re-reads the extra so socketDevice follows the new intent. If the new intent lacks the key,
     * the old device stays.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readExtras();
    }

    @Override
    void showIdleState() {
        f.a.a.c_2.a("", new Runnable() {


            public void run() {
                DaojishiActivity_.super.showIdleState();
            }

        }, 0L);
    }

    private void initialize(Bundle savedInstanceState) {
        c_2.a((b_2) this);
        helper = ActivityHelper.getInstance(this);
        readExtras();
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
     * Binds the countdown views by id. okButton and cancelButton both call onActionClicked, which
     * switches on the clicked view's id. Null lookups get no listener.
     */
    @Override
    public void a(a_2 finder_) {
        leftButton = ((ImageButton) finder_.a(R.id.left));
        headerImage = ((ImageView) finder_.a(R.id.header_img));
        rightText = ((TextView) finder_.a(R.id.right));
        headerTitle = ((TextView) finder_.a(R.id.header_title));
        headerTitle2 = ((TextView) finder_.a(R.id.header_title2));
        headerTitle3 = ((TextView) finder_.a(R.id.header_title3));
        timePicker = ((TimePicker) finder_.a(R.id.daojishiTimePicker));
        optionView = ((RelativeLayout) finder_.a(R.id.daojishiOptionView));
        progressBar = ((CircleProgressBar) finder_.a(R.id.daojishiProgress));
        okButton = ((Button) finder_.a(R.id.daojishiOK));
        cancelButton = ((Button) finder_.a(R.id.daojishiCancel));
        switchCheckBox = ((CheckBox) finder_.a(R.id.daojishiSwitch));
        contentView = ((RelativeLayout) finder_.a(R.id.daojishiContentView));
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
        setupTitles();
        setupHeader();
        getVersionName();
        getVersionName();
    }

    public static class DaojishiActivityBuilder
        extends f.a.a.e.a_2<DaojishiActivityBuilder>
    {

        private Fragment fragment;

        public DaojishiActivityBuilder(Context context) {
            super(context, DaojishiActivity_.class);
        }

        public DaojishiActivityBuilder withSocketDevice(SocketDevice socketDevice) {
            return super.a(SOCKET_DEVICE_EXTRA, socketDevice);
        }

        public DaojishiActivityBuilder(Fragment fragment) {
            super(fragment.d(), DaojishiActivity_.class);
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
