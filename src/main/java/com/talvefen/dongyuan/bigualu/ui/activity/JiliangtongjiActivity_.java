package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jjoe64.graphview.GraphView;
import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;

import lib.common.app.base.util.ActivityHelper;

import f.a.a.h.a_2;
import f.a.a.h.b_2;
import f.a.a.h.c_2;

public final class JiliangtongjiActivity_
    extends JiliangtongjiActivity
    implements a_2, b_2
{

    private final c_2 injectionHelper = new c_2();
    public final static String EXTRA_SOCKET_DEVICE = "mSocketDevice";

    private void initExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        if (extras_!= null && extras_.containsKey(EXTRA_SOCKET_DEVICE)) {
            socketDevice = ((SocketDevice)(extras_.getSerializable(EXTRA_SOCKET_DEVICE)));
        }
        afterExtras();
    }

    @Override
    void requestPowerData() {
        f.a.a.c_2.a("", new Runnable() {


            @Override
            public void run() {
                JiliangtongjiActivity_.super.requestPowerData();
            }

        }
        , 2000L);
    }

    @Override
    public<T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 oldViewInjector_ = c_2.a(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(oldViewInjector_);
        setContentView(R.layout.activity_jiliangtongji);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        injectionHelper.a((a_2) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        initExtras();
    }

    private void initInjection(Bundle savedInstanceState) {
        c_2.a((b_2) this);
        injectedHelper = ActivityHelper.getInstance(this);
        initExtras();
        requestWindowFeature(1);
        afterInject();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.a((a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.a((a_2) this);
    }

    public static JiliangtongjiActivity_.JiliangtongjiIntentBuilder builder(Context context) {
        return new JiliangtongjiActivity_.JiliangtongjiIntentBuilder(context);
    }

    public static JiliangtongjiActivity_.JiliangtongjiIntentBuilder builder(Fragment supportFragment) {
        return new JiliangtongjiActivity_.JiliangtongjiIntentBuilder(supportFragment);
    }

    @Override
    public void a(a_2 finder) {
        leftButton = ((ImageButton) finder.a(R.id.left));
        headerImage = ((ImageView) finder.a(R.id.header_img));
        rightButton = ((TextView) finder.a(R.id.right));
        titleView = ((TextView) finder.a(R.id.header_title));
        subtitleView = ((TextView) finder.a(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder.a(R.id.header_title3));
        graphDay = ((GraphView) finder.a(R.id.graphDay));
        graphMonth = ((GraphView) finder.a(R.id.graphMonth));
        graphQuarter = ((GraphView) finder.a(R.id.graphQuarter));
        if (leftButton!= null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onLeftClicked();
                }

            }
            );
        }
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onTitleClicked();
                }

            }
            );
        }
        if (rightButton!= null) {
            rightButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRightClicked(view);
                }

            }
            );
        }
        initServices();
        afterViews();
        getVersionName();
    }

    public static class JiliangtongjiIntentBuilder
        extends f.a.a.e.a_2<JiliangtongjiActivity_.JiliangtongjiIntentBuilder>
    {

        private Fragment fragment;

        public JiliangtongjiIntentBuilder(Context context) {
            super(context, JiliangtongjiActivity_.class);
        }

        public JiliangtongjiIntentBuilder(Fragment fragment) {
            super(fragment.d(), JiliangtongjiActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public f.a.a.e.f_2 a(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(b, requestCode);
            } else {
                if (a instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) a), b, requestCode, c);
                } else {
                    a.startActivity(b);
                }
            }
            return new f.a.a.e.f_2(a);
        }

        public JiliangtongjiActivity_.JiliangtongjiIntentBuilder withSocketDevice(SocketDevice socketDevice) {
            return super.a("mSocketDevice", socketDevice);
        }

    }

}
