/*
 * Subclasses LoginActivity to bind its views and handlers and offers an intent builder to start
 * it. onCreate installs its own notifier, runs initInjection and the parent onCreate, restores the
 * previous notifier, and sets the login layout. Each setContentView overload then calls
 * onViewChanged. onViewChanged binds the header and form views and sends the three form buttons to
 * onViewClicked. It also sends user name edits to onUsernameChanged, and finally runs
 * initServices, afterViews and initViews.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier, current only while onCreate's injection runs, so this activity's
     * listener registration lands on it.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Runs the afterExtras hook during injection and again each time setIntent replaces the
     * intent.
     */
    private void initExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        afterExtras();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Looks views up in the activity's window. Ids missing from the layout give null.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in initInjection attaches to this notifier. The previous one
        // returns after super.onCreate.
        OnViewChangedNotifier oldViewInjector_ = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewInjector_);
        // Setting the layout after injection triggers view binding and, at its end, initViews.
        setContentView(R.layout.activity_login);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // Binding follows inflation, so every lookup sees the new views.
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        initExtras();
    }

    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectedHelper = UiHelper_.getInstance(this);
        // The window feature must be requested before any content is set, and here it is requested
        // before the layout call in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initExtras();
        afterInject();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    public static LoginActivity_.LoginIntentBuilder builder(Context context) {
        return new LoginActivity_.LoginIntentBuilder(context);
    }

    public static LoginActivity_.LoginIntentBuilder builder(Fragment supportFragment) {
        return new LoginActivity_.LoginIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        leftButton = ((ImageButton) finder.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.header_img));
        rightButton = ((TextView) finder.internalFindViewById(R.id.right));
        titleView = ((TextView) finder.internalFindViewById(R.id.header_title));
        subtitleView = ((TextView) finder.internalFindViewById(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder.internalFindViewById(R.id.header_title3));
        // Field names differ from the layout ids: areaCodeText comes from areaCodeTV and
        // passwordEdit from pwEdit.
        areaCodeText = ((TextView) finder.internalFindViewById(R.id.areaCodeTV));
        usernameEdit = ((EditText) finder.internalFindViewById(R.id.usernameEdit));
        passwordEdit = ((EditText) finder.internalFindViewById(R.id.pwEdit));
        forgetPasswordText = ((TextView) finder.internalFindViewById(R.id.show_forget_password_btn));
        // These two buttons are needed only for their clicks, so they are kept as locals.
        View view_btn_login_email_phone = finder.internalFindViewById(R.id.btn_login_phone_or_email);
        View view_btn_new_user = finder.internalFindViewById(R.id.btn_new_user);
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
        // All three form buttons share onViewClicked, which tells them apart by view id.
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
        // The user name field is looked up again only to attach the watcher. Only afterTextChanged
        // does work, so every edit, including setText, evaluates the login mode again.
        TextView view_usernameEdit = ((TextView) finder.internalFindViewById(R.id.usernameEdit));
        if (view_usernameEdit!= null) {
            view_usernameEdit .addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    onUsernameChanged();
                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                }

            }
            );
        }
        // initViews runs last, after all fields and listeners are set, so restoring the saved
        // account there also fires the watcher.
        initServices();
        afterViews();
        initViews();
    }

    /**
     * Intent builder for the login screen. The fragment variant keeps the fragment so results
     * return to it.
     */
    public static class LoginIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<LoginActivity_.LoginIntentBuilder>
    {

        private Fragment fragment;

        public LoginIntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        public LoginIntentBuilder(Fragment fragment) {
            // getActivity() is read at construction, so the fragment should already be attached.
            super(fragment.getActivity(), LoginActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Choice order is the fragment, then an Activity context with any stored options, then
            // a plain context. The plain context starts without a result and drops the request
            // code.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

    }

}
