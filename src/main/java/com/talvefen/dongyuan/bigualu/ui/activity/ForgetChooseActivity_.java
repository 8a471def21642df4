package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.ui.widget.AppFragmentTabHost;

import lib.common.app.base.util.ActivityHelper;

import f.a.a.h.a_2;
import f.a.a.h.b_2;
import f.a.a.h.c_2;

public final class ForgetChooseActivity_
    extends ForgetChooseActivity
    implements a_2, b_2
{

    private final c_2 injectionHelper = new c_2();

    private void initExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        afterExtras();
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
        setContentView(R.layout.activity_register_choose);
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
        Resources resources_ = this.getResources();
        c_2.a((b_2) this);
        tabNames = resources_.getStringArray(R.array.forget_tabhost);
        tabTitles = resources_.getStringArray(R.array.forget_title);
        injectedHelper = ActivityHelper.getInstance(this);
        requestWindowFeature(1);
        initExtras();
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

    public static ForgetChooseActivity_.ForgetChooseIntentBuilder builder(Context context) {
        return new ForgetChooseActivity_.ForgetChooseIntentBuilder(context);
    }

    public static ForgetChooseActivity_.ForgetChooseIntentBuilder builder(Fragment supportFragment) {
        return new ForgetChooseActivity_.ForgetChooseIntentBuilder(supportFragment);
    }

    @Override
    public void a(a_2 finder) {
        leftButton = ((ImageButton) finder.a(R.id.left));
        headerImage = ((ImageView) finder.a(R.id.header_img));
        rightButton = ((TextView) finder.a(R.id.right));
        titleView = ((TextView) finder.a(R.id.header_title));
        subtitleView = ((TextView) finder.a(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder.a(R.id.header_title3));
        tabHost = ((AppFragmentTabHost) finder.a(R.id.tabhost));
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

    public static class ForgetChooseIntentBuilder
        extends f.a.a.e.a_2<ForgetChooseActivity_.ForgetChooseIntentBuilder>
    {

        private Fragment fragment;

        public ForgetChooseIntentBuilder(Context context) {
            super(context, ForgetChooseActivity_.class);
        }

        public ForgetChooseIntentBuilder(Fragment fragment) {
            super(fragment.d(), ForgetChooseActivity_.class);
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

    }

}
