package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;

import lib.common.app.base.util.UiHelper_;

import f.a.a.h.a_2;
import f.a.a.h.b_2;
import f.a.a.h.c_2;

/**
 * Subclass that binds the header, the password fields and layouts, both buttons and the three
 * visibility checkboxes into ChangePWActivity, and sets its layout.
 */
public final class ChangePWActivity_
    extends ChangePWActivity
    implements a_2, b_2
{

    private final c_2 injector = new c_2();

    private void loadExtras() {
        // Nothing is read from the extras. afterExtras still runs.
        getIntent().getExtras();
        afterExtras();
    }

    @Override
    public <T extends View> T a(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // use this activity's notifier while the superclass is being created
        c_2 previousInjector = c_2.a(injector);
        // The window feature and afterInject run before super.onCreate and before the layout
        // exists.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousInjector);
        // The layout is set last. Through the overridden setContentView, this binds the views and
        // runs setupViews while onCreate is still running.
        setContentView(R.layout.activity_change_pw);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding follows every setContentView variant, so the form fields stay null until a
        // layout is set.
        injector.a((a_2) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent runs afterExtras again.
        loadExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        c_2.a((b_2) this);
        injectedHelper = UiHelper_.getInstance(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadExtras();
        afterInject();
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

    public static ChangePWActivity_.ChangePwIntentBuilder contextBuilder(Context context) {
        return new ChangePWActivity_.ChangePwIntentBuilder(context);
    }

    public static ChangePWActivity_.ChangePwIntentBuilder fragmentBuilder(Fragment fragment) {
        return new ChangePWActivity_.ChangePwIntentBuilder(fragment);
    }

    /**
     * Looks up header and form views. Any view missing from the layout gets no listener.
     */
    @Override
    public void a(a_2 finder) {
        leftButton = ((ImageButton) finder.a(R.id.left));
        headerImage = ((ImageView) finder.a(R.id.header_img));
        rightButton = ((TextView) finder.a(R.id.right));
        titleView = ((TextView) finder.a(R.id.header_title));
        subtitleView = ((TextView) finder.a(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder.a(R.id.header_title3));
        oldPasswordEdit = ((EditText) finder.a(R.id.oldEdittext));
        newPasswordEdit = ((EditText) finder.a(R.id.passwdEdittext));
        confirmPasswordEdit = ((EditText) finder.a(R.id.confirmPasswdEdittext));
        oldPasswordLayout = ((LinearLayout) finder.a(R.id.old_ly));
        newPasswordLayout = ((LinearLayout) finder.a(R.id.new_ly));
        confirmPasswordLayout = ((LinearLayout) finder.a(R.id.confim_ly));
        View _id_btn_submit = finder.a(R.id.btn_submit);
        View _id_btn_register_cancel = finder.a(R.id.btn_register_cancel);
        // These casts throw ClassCastException if the ids point to views that are not
        // CompoundButtons.
        CompoundButton _id_pwCheckbox = ((CompoundButton) finder.a(R.id.pwCheckbox));
        CompoundButton _id_pwCheckbox1 = ((CompoundButton) finder.a(R.id.pwCheckbox1));
        CompoundButton _id_pwCheckbox2 = ((CompoundButton) finder.a(R.id.pwCheckbox2));
        if (leftButton!= null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangePWActivity_.this.onLeftClicked();
                }

            }
            );
        }
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangePWActivity_.this.onTitleClicked();
                }

            }
            );
        }
        if (rightButton!= null) {
            rightButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangePWActivity_.this.onRightClicked(view);
                }

            }
            );
        }
        // Submit runs the local checks before any request is sent.
        if (_id_btn_submit!= null) {
            _id_btn_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangePWActivity_.this.onSubmitClick();
                }

            }
            );
        }
        if (_id_btn_register_cancel!= null) {
            _id_btn_register_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChangePWActivity_.this.onCancelClick();
                }

            }
            );
        }
        // All three checkboxes share one handler, which picks the field by the button id.
        if (_id_pwCheckbox!= null) {
            _id_pwCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ChangePWActivity_.this.togglePasswordVisibility(buttonView, isChecked);
                }

            }
            );
        }
        if (_id_pwCheckbox1!= null) {
            _id_pwCheckbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ChangePWActivity_.this.togglePasswordVisibility(buttonView, isChecked);
                }

            }
            );
        }
        if (_id_pwCheckbox2!= null) {
            _id_pwCheckbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ChangePWActivity_.this.togglePasswordVisibility(buttonView, isChecked);
                }

            }
            );
        }
        // Order matters here. initServices runs first, then afterViews, then setupViews, which
        // registers this activity with userAgent.
        initServices();
        afterViews();
        setupViews();
    }

    public static class ChangePwIntentBuilder
        extends f.a.a.e.a_2<ChangePWActivity_.ChangePwIntentBuilder>
    {

        private Fragment supportFragment;

        public ChangePwIntentBuilder(Context context) {
            super(context, ChangePWActivity_.class);
        }

        @Override
        public f.a.a.e.f_2 a(int requestCode) {
            // A fragment start delivers the result to that fragment. A plain Context starts
            // without a result, and requestCode is ignored.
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

        public ChangePwIntentBuilder(Fragment fragment) {
            super(fragment.d(), ChangePWActivity_.class);
            supportFragment = fragment;
        }

    }

}
