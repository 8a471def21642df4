/*
 * Subclass of UserInfoActivity that supplies its lifecycle wiring, view binding and click handling
 * through AndroidAnnotations' OnViewChangedNotifier. onCreate registers this activity as a
 * listener on viewHelper, runs the injection and extras hooks, then sets the layout. Every
 * setContentView overload then notifies viewHelper, which calls onViewChanged to look up the view
 * fields, attach click handlers and finally run initServices, afterViews and setupViews. The
 * nested IntentBuilder starts this activity from a Context or a support Fragment.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.widget.CircleImageView;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserInfoActivity_
    extends UserInfoActivity
    implements org.androidannotations.api.view.HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered during initialize; it is the notifier each setContentView
     * override fires, so views are bound only through it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * The extras bundle is fetched but not stored into any field; the method's effect is calling
     * afterExtras, which therefore runs once during onCreate and again after every setIntent.
     */
    private void readIntentExtras() {
        getIntent().getExtras();
        afterExtras();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects; onViewChanged casts each result to a
        // concrete widget, so an id bound to a different widget type fails there with
        // ClassCastException.
        return ((T)findViewById(id));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The value returned here is handed back to OnViewChangedNotifier.replaceNotifier after super.onCreate. That brackets both
        // initialize and super.onCreate with this activity's helper.
        OnViewChangedNotifier old___localViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // initialize runs before super.onCreate and before any content exists, which
        // requestWindowFeature(FEATURE_NO_TITLE) inside it needs in order to take effect.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old___localViewHelper);
        // Runs after the previous notifier is restored, but viewHelper already holds this activity
        // as listener, so the setContentView override below triggers onViewChanged.
        setContentView(R.layout.activity_change_userinfo);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are rebound each time content is set, so a later setContentView call reattaches
        // all click handlers and reruns initServices, afterViews and setupViews.
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Lets afterExtras react to a replacement intent, not just the launching one.
        readIntentExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to whichever notifier is current, which onCreate
        // has just made viewHelper.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectedHelper = UiHelper_.getInstance(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        readIntentExtras();
        // afterInject comes last, after injectedHelper is set and afterExtras has run, so during
        // creation afterExtras always precedes afterInject.
        afterInject();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static UserInfoActivity_.IntentBuilder intentBuilder(Context context) {
        return new UserInfoActivity_.IntentBuilder(context);
    }

    public static UserInfoActivity_.IntentBuilder intentBuilder(Fragment supportFragment) {
        return new UserInfoActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // finder is this activity; a lookup returns null when the inflated layout lacks that id,
        // and each handler below is attached only to views that were found.
        leftButton = ((ImageButton) finder.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.header_img));
        rightButton = ((TextView) finder.internalFindViewById(R.id.right));
        titleView = ((TextView) finder.internalFindViewById(R.id.header_title));
        subtitleView = ((TextView) finder.internalFindViewById(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder.internalFindViewById(R.id.header_title3));
        avatarView = ((CircleImageView) finder.internalFindViewById(R.id.changUserAvatarImageView));
        maleLayout = ((RelativeLayout) finder.internalFindViewById(R.id.male_btn));
        femaleLayout = ((RelativeLayout) finder.internalFindViewById(R.id.female_btn));
        nicknameEdit = ((EditText) finder.internalFindViewById(R.id.nickNameEdittext));
        // The upload and cancel buttons are kept only as locals, since they are used only to
        // attach handlers here.
        View view_btn_upload = finder.internalFindViewById(R.id.btn_upload);
        View view_cancel_btn = finder.internalFindViewById(R.id.cancel_btn);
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
            // A View keeps a single click listener, so this one replaces the listener set just
            // above and taps on rightButton reach onChangePasswordClicked.
            rightButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onChangePasswordClicked();
                }

            }
            );
        }
        if (avatarView!= null) {
            avatarView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onAvatarClicked();
                }

            }
            );
        }
        if (view_btn_upload!= null) {
            view_btn_upload.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSaveClicked();
                }

            }
            );
        }
        // Both gender rows share onGenderClicked and pass the tapped view, which is how the
        // handler can tell them apart.
        if (femaleLayout!= null) {
            femaleLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onGenderClicked(view);
                }

            }
            );
        }
        if (maleLayout!= null) {
            maleLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onGenderClicked(view);
                }

            }
            );
        }
        if (view_cancel_btn!= null) {
            view_cancel_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCancelClicked();
                }

            }
            );
        }
        // These hooks run only after every field above is assigned and every handler attached, in
        // the order initServices, afterViews, setupViews.
        initServices();
        afterViews();
        setupViews();
    }

    /**
     * Builder over AndroidAnnotations' ActivityIntentBuilder, which holds the intent, context and
     * last start options used below.
     */
    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, UserInfoActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The context comes from getActivity() at construction time; keeping the fragment lets
            // startForResult deliver the result to that fragment's onActivityResult.
            super(fragment.getActivity(), UserInfoActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            Fragment fragment = this.fragment;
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
