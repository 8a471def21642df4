/*
 * Wires up ChangePWActivity at runtime. onCreate swaps in this activity's notifier, runs
 * initialize (listener registration, UiHelper lookup, no-title feature, extras hook, afterInject),
 * runs the superclass onCreate, restores the previous notifier, and then sets the change-password
 * layout. Setting content calls onViewChanged, which binds the header and form views, attaches
 * click and checked-change listeners, and finally runs initServices, afterViews and setupViews.
 * ChangePwIntentBuilder starts the screen from a Context or a support Fragment, sending any result
 * to the fragment when one is given.
 */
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePWActivity_
    extends ChangePWActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private void loadExtras() {
        // Nothing is read from the bundle; only the afterExtras hook runs.
        getIntent().getExtras();
        afterExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // use this activity's notifier while the superclass is being created
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        initialize(savedInstanceState);
        // Initialization ran first so the window feature is requested before the superclass can
        // add content.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set only after the notifier is restored; this call reaches this activity's
        // own injector directly, so onViewChanged runs within it.
        setContentView(R.layout.activity_change_pw);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every way of setting content rebinds the fields and reattaches the listeners through
        // onViewChanged.
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Runs the extras hook again for the new intent.
        loadExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        // At this point the current notifier is this activity's injector, so view changes reach
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectedHelper = UiHelper_.getInstance(this);
        // Has to precede content being set, which the ordering in onCreate ensures.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadExtras();
        afterInject();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged((HasViews) this);
    }

    public static ChangePWActivity_.ChangePwIntentBuilder contextBuilder(Context context) {
        return new ChangePWActivity_.ChangePwIntentBuilder(context);
    }

    public static ChangePWActivity_.ChangePwIntentBuilder fragmentBuilder(Fragment fragment) {
        return new ChangePWActivity_.ChangePwIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Lookups return null for ids missing from the layout; the null checks below then skip
        // those listeners.
        leftButton = ((ImageButton) finder.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.header_img));
        rightButton = ((TextView) finder.internalFindViewById(R.id.right));
        titleView = ((TextView) finder.internalFindViewById(R.id.header_title));
        subtitleView = ((TextView) finder.internalFindViewById(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder.internalFindViewById(R.id.header_title3));
        oldPasswordEdit = ((EditText) finder.internalFindViewById(R.id.oldEdittext));
        newPasswordEdit = ((EditText) finder.internalFindViewById(R.id.passwdEdittext));
        confirmPasswordEdit = ((EditText) finder.internalFindViewById(R.id.confirmPasswdEdittext));
        oldPasswordLayout = ((LinearLayout) finder.internalFindViewById(R.id.old_ly));
        newPasswordLayout = ((LinearLayout) finder.internalFindViewById(R.id.new_ly));
        confirmPasswordLayout = ((LinearLayout) finder.internalFindViewById(R.id.confim_ly));
        // The buttons and checkboxes are kept only as locals because just their events are needed.
        View _id_btn_submit = finder.internalFindViewById(R.id.btn_submit);
        View _id_btn_register_cancel = finder.internalFindViewById(R.id.btn_register_cancel);
        CompoundButton _id_pwCheckbox = ((CompoundButton) finder.internalFindViewById(R.id.pwCheckbox));
        CompoundButton _id_pwCheckbox1 = ((CompoundButton) finder.internalFindViewById(R.id.pwCheckbox1));
        CompoundButton _id_pwCheckbox2 = ((CompoundButton) finder.internalFindViewById(R.id.pwCheckbox2));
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
        if (_id_btn_submit!= null) {
            _id_btn_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Submit runs validation and, if it passes, the network request.
                    ChangePWActivity_.this.onSubmitClick();
                }

            }
            );
        }
        if (_id_btn_register_cancel!= null) {
            _id_btn_register_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Cancel closes the screen without sending anything.
                    ChangePWActivity_.this.onCancelClick();
                }

            }
            );
        }
        // All three checkboxes share one handler, which tells them apart by view id.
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
        // setupViews runs last, after all fields are bound and the other two hooks have run,
        // because it dereferences the form fields and the header.
        initServices();
        afterViews();
        setupViews();
    }

    public static class ChangePwIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ChangePWActivity_.ChangePwIntentBuilder>
    {

        private Fragment supportFragment;

        public ChangePwIntentBuilder(Context context) {
            super(context, ChangePWActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result; an Activity context uses ActivityCompat with
            // lastOptions; any other Context just starts the activity and drops requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public ChangePwIntentBuilder(Fragment fragment) {
            // The fragment's activity serves as context, so the fragment must be attached at this
            // point.
            super(fragment.getActivity(), ChangePWActivity_.class);
            supportFragment = fragment;
        }

    }

}
