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

import common.app.base.core.util.Toaster;

/**
 * Wires extras, views and clicks for TimerAddActivity. Start it through IntentBuilder with
 * withSocketDevice so socketDevice is set before setupViews runs.
 */
public final class TimerAddActivity_
        extends TimerAddActivity
        implements f.a.a.h.a_2, f.a.a.h.b_2 {

    private final f.a.a.h.c_2 injector = new f.a.a.h.c_2();

    /**
     * Key shared by withSocketDevice and injectExtras. The value is read back with a cast to
     * SocketDevice.
     */
    public final static String EXTRA_SOCKET_DEVICE = "mSocketDevice";

    public static IntentBuilder newFragmentIntentBuilder(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // Without the extra, socketDevice keeps its current value. onExtrasLoaded runs either way.
        if (extras != null && extras.containsKey(EXTRA_SOCKET_DEVICE)) {
            socketDevice =
                    ((SocketDevice) extras.getSerializable(EXTRA_SOCKET_DEVICE));
        }
        onExtrasLoaded();
    }

    @Override
    public <T extends View> T a(int id) {
        // Unchecked cast, so a view of the wrong type fails only where the caller assigns it.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is put back after super.onCreate, so the swap covers only
        // initialize and the base onCreate.
        f.a.a.h.c_2 previousNotifier = f.a.a.h.c_2.a(injector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        f.a.a.h.c_2.a(previousNotifier);
        // Set after super.onCreate. The override below then binds the views and runs setupViews.
        setContentView(R.layout.activity_timer_add);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload ends with this call, so views are bound however the
        // content is set.
        injector.a((f.a.a.h.a_2) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a new intent can replace socketDevice.
        injectExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        f.a.a.h.c_2.a((f.a.a.h.b_2) this);
        toaster = Toaster.getInstance(this);
        injectExtras();
        // Android requires window features to be requested before any content is set. initialize
        // runs ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onInjected();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a((f.a.a.h.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a((f.a.a.h.a_2) this);
    }

    public static IntentBuilder newIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void a(f.a.a.h.a_2 finder) {
        leftButton = ((ImageButton) finder.a(R.id.left));
        headerImage = ((ImageView) finder.a(R.id.header_img));
        rightText = ((TextView) finder.a(R.id.right));
        titleText = ((TextView) finder.a(R.id.header_title));
        secondTitleText = ((TextView) finder.a(R.id.header_title2));
        thirdTitleText = ((TextView) finder.a(R.id.header_title3));
        startTimeText = ((TextView) finder.a(R.id.txtStartTime));
        timerPicker = ((SNNumberPicker) finder.a(R.id.timerPicker));
        tempPicker = ((SNNumberPicker) finder.a(R.id.tempPicker));
        sureButton = ((Button) finder.a(R.id.btnSure));
        cancelButton = ((Button) finder.a(R.id.btnCancel));

        // Header views may be absent from the layout, so each is wired only when found.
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

        if (sureButton != null) {
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sure and cancel share one handler that branches on the view id.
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

        // Order matters here. setupViews reads the fields bound above and socketDevice, so it runs
        // last.
        initManagers();
        onViewsInjected();
        getVersionName();
        setupViews();
    }

    public static class IntentBuilder
            extends f.a.a.e.a_2<IntentBuilder> {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, TimerAddActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.d(), TimerAddActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder withSocketDevice(SocketDevice value) {
            return super.a(EXTRA_SOCKET_DEVICE, value);
        }

        @Override
        public f.a.a.e.f_2 a(int requestCode) {
            // A builder made from a fragment starts through that fragment so the result reaches
            // it.
            if (fragment != null) {
                fragment.startActivityForResult(b, requestCode);
            } else {
                if (a instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) a, b, requestCode, c);
                } else {
                    a.startActivity(b);
                }
            }
            return new f.a.a.e.f_2(a);
        }

    }

}
