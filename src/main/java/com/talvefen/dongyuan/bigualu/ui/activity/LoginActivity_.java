package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;

import lib.common.app.base.util.ActivityHelper;

import f.a.a.h.a_2;
import f.a.a.h.b_2;
import f.a.a.h.c_2;

public final class LoginActivity_
    extends LoginActivity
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
        setContentView(R.layout.activity_login);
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

    public static LoginActivity_.LoginIntentBuilder builder(Context context) {
        return new LoginActivity_.LoginIntentBuilder(context);
    }

    public static LoginActivity_.LoginIntentBuilder builder(Fragment supportFragment) {
        return new LoginActivity_.LoginIntentBuilder(supportFragment);
    }

    @Override
    public void a(a_2 finder) {
        leftButton = ((ImageButton) finder.a(R.id.left));
        headerImage = ((ImageView) finder.a(R.id.header_img));
        rightButton = ((TextView) finder.a(R.id.right));
        titleView = ((TextView) finder.a(R.id.header_title));
        subtitleView = ((TextView) finder.a(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder.a(R.id.header_title3));
        areaCodeText = ((TextView) finder.a(R.id.areaCodeTV));
        usernameEdit = ((EditText) finder.a(R.id.usernameEdit));
        passwordEdit = ((EditText) finder.a(R.id.pwEdit));
        forgetPasswordText = ((TextView) finder.a(R.id.show_forget_password_btn));
        View view_btn_login_email_phone = finder.a(R.id.btn_login_phone_or_email);
        View view_btn_new_user = finder.a(R.id.btn_new_user);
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
        if (forgetPasswordText!= null) {
            forgetPasswordText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_btn_login_email_phone!= null) {
            view_btn_login_email_phone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (view_btn_new_user!= null) {
            view_btn_new_user.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        TextView view_need_tosee_0 = ((TextView) finder.a(R.id.usernameEdit));
        if (view_need_tosee_0!= null) {
            view_need_tosee_0 .addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    getVersionName();
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

            }
            );
        }
        initServices();
        afterViews();
        initViews();
    }

    public static class LoginIntentBuilder
        extends f.a.a.e.a_2<LoginActivity_.LoginIntentBuilder>
    {

        private Fragment fragment;

        public LoginIntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        public LoginIntentBuilder(Fragment fragment) {
            super(fragment.d(), LoginActivity_.class);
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
