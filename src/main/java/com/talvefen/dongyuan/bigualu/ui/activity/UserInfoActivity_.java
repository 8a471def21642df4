package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.widget.CircleImageView;

import d.b.a.a.h.f_2;

import f.a.a.h.b_2;
import f.a.a.h.c_2;

/**
 * Subclass of UserInfoActivity that reads the intent, binds views and wires click handlers.
 * IntentBuilder targets this class, so screens started through intentBuilder get this wiring.
 */
public final class UserInfoActivity_
    extends UserInfoActivity
    implements f.a.a.h.a_2, b_2
{

    private final c_2 viewHelper = new c_2();

    /**
     * The extras are read but not kept; only afterExtras runs. This runs from initialize and again
     * on every setIntent, so afterExtras can run more than once per instance.
     */
    private void readIntentExtras() {
        getIntent().getExtras();
        afterExtras();
    }

    @Override
    public<T extends View> T a(int id) {
        // The cast is unchecked. A wrong view type only fails with ClassCastException where the
        // caller assigns the result. An id that is not in the layout gives null.
        return ((T)findViewById(id));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The value returned here is handed back to c_2.a after super.onCreate. That brackets both
        // initialize and super.onCreate with this activity's helper.
        c_2 old___localViewHelper = c_2.a(this.viewHelper);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(old___localViewHelper);
        // The layout is set only after initialize. Android requires requestWindowFeature to come
        // before any content view.
        setContentView(R.layout.activity_change_userinfo);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload passes the activity to viewHelper after the content is in
        // place, so lookups in the layout can succeed.
        viewHelper.a((f.a.a.h.a_2) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        c_2.a((b_2) this);
        injectedHelper = f_2.b(this);
        requestWindowFeature(1);
        readIntentExtras();
        afterInject();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.a((f.a.a.h.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.a((f.a.a.h.a_2) this);
    }

    public static UserInfoActivity_.IntentBuilder intentBuilder(Context context) {
        return new UserInfoActivity_.IntentBuilder(context);
    }

    public static UserInfoActivity_.IntentBuilder intentBuilder(Fragment supportFragment) {
        return new UserInfoActivity_.IntentBuilder(supportFragment);
    }

    /**
     * Any view may be missing from the layout, so each listener is attached only when its lookup
     * is non-null. initServices, afterViews and setupViews run in that order, after all listeners
     * are set.
     */
    @Override
    public void a(f.a.a.h.a_2 finder) {
        leftButton = ((ImageButton) finder.a(R.id.left));
        headerImage = ((ImageView) finder.a(R.id.header_img));
        rightButton = ((TextView) finder.a(R.id.right));
        titleView = ((TextView) finder.a(R.id.header_title));
        subtitleView = ((TextView) finder.a(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder.a(R.id.header_title3));
        avatarView = ((CircleImageView) finder.a(R.id.changUserAvatarImageView));
        maleLayout = ((RelativeLayout) finder.a(R.id.male_btn));
        femaleLayout = ((RelativeLayout) finder.a(R.id.female_btn));
        nicknameEdit = ((EditText) finder.a(R.id.nickNameEdittext));
        View view = finder.a(R.id.btn_upload);
        View view0 = finder.a(R.id.cancel_btn);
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
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSaveClicked();
                }

            }
            );
        }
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
        if (view0!= null) {
            view0.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    getVersionName();
                }

            }
            );
        }
        initServices();
        afterViews();
        setupViews();
    }

    public static class IntentBuilder
        extends f.a.a.e.a_2<IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, UserInfoActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.d(), UserInfoActivity_.class);
            this.fragment = fragment;
        }

        /**
         * A fragment-based builder always starts through the fragment. A plain non-Activity
         * Context ignores requestCode, so no result comes back on that path.
         */
        @Override
        public f.a.a.e.f_2 a(int requestCode) {
            Fragment fragment = this.fragment;
            if (fragment!= null) {
                fragment.a(b, requestCode);
            } else {
                if (a instanceof Activity) {
                    androidx.core.app.a_2.a(((Activity) a), b, requestCode, c);
                } else {
                    a.startActivity(b);
                }
            }
            return new f.a.a.e.f_2(a);
        }

    }

}
