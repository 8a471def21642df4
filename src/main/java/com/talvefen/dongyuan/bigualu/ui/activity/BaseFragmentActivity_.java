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

import lib.common.app.base.util.UiHelper_;

import f.a.a.h.a_2;
import f.a.a.h.b_2;
import f.a.a.h.c_2;

/**
 * Subclass that binds the header views and click handlers into BaseFragmentActivity. This screen
 * defines no extras.
 */
public final class BaseFragmentActivity_
    extends BaseFragmentActivity
    implements a_2, b_2
{

    private final c_2 injector = new c_2();

    public static BaseFragmentActivity_.FragmentIntentBuilder fragmentBuilder(Fragment supportFragment) {
        return new BaseFragmentActivity_.FragmentIntentBuilder(supportFragment);
    }

    private void loadExtras() {
        // Nothing is read from the extras. The call only keeps the same order as other screens, so
        // onExtrasLoaded still runs.
        getIntent().getExtras();
        onExtrasLoaded();
    }

    @Override
    public <T extends View> T a(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // use this activity's notifier while the superclass is being created
        c_2 previousInjector = c_2.a(injector);
        // Requests the no-title feature and runs onInjected before super.onCreate, ahead of any
        // content view.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the value saved at the start of onCreate.
        c_2.a(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binds views after each setContentView variant. Without a layout, no header fields or
        // managers exist.
        injector.a((a_2) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent runs onExtrasLoaded again.
        loadExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        c_2.a((b_2) this);
        toaster = UiHelper_.getInstance(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadExtras();
        onInjected();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a((a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a((a_2) this);
    }

    public static BaseFragmentActivity_.FragmentIntentBuilder contextBuilder(Context context) {
        return new BaseFragmentActivity_.FragmentIntentBuilder(context);
    }

    /**
     * Missing header views get no listener. initManagers must come before onViewsInjected so the
     * managers exist when it runs.
     */
    @Override
    public void a(a_2 finder) {
        leftButton = ((ImageButton) finder.a(R.id.left));
        headerImage = ((ImageView) finder.a(R.id.header_img));
        rightText = ((TextView) finder.a(R.id.right));
        titleText = ((TextView) finder.a(R.id.header_title));
        subtitleText = ((TextView) finder.a(R.id.header_title2));
        thirdTitleText = ((TextView) finder.a(R.id.header_title3));
        if (leftButton!= null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BaseFragmentActivity_.this.onLeftButtonClick();
                }

            }
            );
        }
        if (titleText!= null) {
            titleText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BaseFragmentActivity_.this.onTitleClick();
                }

            }
            );
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BaseFragmentActivity_.this.onRightButtonClick(view);
                }

            }
            );
        }
        initManagers();
        onViewsInjected();
    }

    public static class FragmentIntentBuilder
        extends f.a.a.e.a_2<BaseFragmentActivity_.FragmentIntentBuilder>
    {

        private Fragment supportFragment;

        public FragmentIntentBuilder(Context context) {
            super(context, BaseFragmentActivity_.class);
        }

        @Override
        public f.a.a.e.f_2 a(int requestCode) {
            // A fragment start sends the result to that fragment. A non-Activity context starts
            // without a result and ignores requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (a instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) a), b, requestCode, c);
                } else {
                    a.startActivity(b);
                }
            }
            return new f.a.a.e.f_2(a);
        }

        public FragmentIntentBuilder(Fragment fragment) {
            super(fragment.d(), BaseFragmentActivity_.class);
            supportFragment = fragment;
        }

    }

}
