/*
 * Subclass that carries out the wiring declared by annotations on LoginOrRegister3PActivity: it
 * loads the four extras from the launching Intent, finds the views once content is set, attaches
 * click listeners and then calls the parent's view-ready hooks. onCreate makes this instance's
 * notifier current while initialize registers the listener, so the later setContentView
 * notification reaches onViewChanged. onViewChanged binds header and form fields before
 * initServices, afterViews and onViewsBound run. IntentBuilder writes the same extra keys and
 * starts the screen from a Context or a Fragment, for a result where possible.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginOrRegister3PActivity_
    extends LoginOrRegister3PActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the names used by the IntentBuilder setters, because loadExtras reads
     * the values back under these constants.
     */
    public final static String EXTRA_REGISTERED = "registered";
    public final static String EXTRA_OPEN_ID = "openId";
    public final static String EXTRA_ACCESS_TOKEN = "accessToken";
    public final static String EXTRA_THIRD_PARTY_ID = "thirdPartyId";
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static LoginOrRegister3PActivity_.IntentBuilder intentBuilder(Context context) {
        return new LoginOrRegister3PActivity_.IntentBuilder(context);
    }

    public static LoginOrRegister3PActivity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new LoginOrRegister3PActivity_.IntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in initialize attaches to whichever notifier is current,
        // so swapping first ties this listener to viewNotifier; the previous notifier is restored
        // once super.onCreate returns.
        OnViewChangedNotifier previousViewNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        this.initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewNotifier);
        // Called after super.onCreate; the override below then notifies viewNotifier, which
        // triggers onViewChanged.
        setContentView(R.layout.activity_3p_loginregister);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectedHelper = UiHelper_.getInstance(this);
        loadExtras();
        // A window feature must be requested before content is set, which holds because
        // setContentView only runs later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        afterInject();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // When there are no extras, or a key is absent, the field keeps its Java default (false,
        // null or 0), so a missing registered extra selects the bind path.
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_REGISTERED)) {
                this.registered = extras_.getBoolean(EXTRA_REGISTERED);
            }
            if (extras_.containsKey(EXTRA_OPEN_ID)) {
                this.openId = extras_.getString(EXTRA_OPEN_ID);
            }
            if (extras_.containsKey(EXTRA_ACCESS_TOKEN)) {
                this.accessToken = extras_.getString(EXTRA_ACCESS_TOKEN);
            }
            if (extras_.containsKey(EXTRA_THIRD_PARTY_ID)) {
                this.thirdPartyId = extras_.getInt(EXTRA_THIRD_PARTY_ID);
            }
        }
        // afterExtras runs whether or not any extras were present.
        afterExtras();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new Intent overwrites only the fields whose keys it contains; the others keep their
        // earlier values.
        loadExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Any lookup returns null when the layout lacks that id, so each listener below is attached
     * only to a view that was found.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        leftButton = ((ImageButton) finder.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.header_img));
        rightButton = ((TextView) finder.internalFindViewById(R.id.right));
        titleView = ((TextView) finder.internalFindViewById(R.id.header_title));
        subtitleView = ((TextView) finder.internalFindViewById(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder.internalFindViewById(R.id.header_title3));
        userNameInput = ((EditText) finder.internalFindViewById(R.id.userName3p));
        passwordInput = ((EditText) finder.internalFindViewById(R.id.passwd3p));
        userNameLayout = ((RelativeLayout) finder.internalFindViewById(R.id.userName3pLayout));
        okButton = ((Button) finder.internalFindViewById(R.id.ok3p));
        ImageButton leftButton = this.leftButton;
        if (leftButton!= null) {
            leftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginOrRegister3PActivity_.this.onLeftClicked();
                }

            });
        }
        TextView titleView = this.titleView;
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginOrRegister3PActivity_.this.onTitleClicked();
                }

            });
        }
        TextView rightButton = this.rightButton;
        if (rightButton!= null) {
            rightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginOrRegister3PActivity_.this.onRightClicked(view);
                }

            });
        }
        Button okButton = this.okButton;
        if (okButton!= null) {
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LoginOrRegister3PActivity_.this.onOkClick(view);
                }

            });
        }
        // Runs after every field is bound, so onViewsBound can safely use userNameLayout.
        initServices();
        afterViews();
        onViewsBound();
    }

    /**
     * Builds the launch Intent for this screen; the setters store extras under the same keys that
     * loadExtras reads.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<LoginOrRegister3PActivity_.IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, LoginOrRegister3PActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so that
            // results go back to the fragment.
            super(fragment.getActivity(), LoginOrRegister3PActivity_.class);
            this.fragment = fragment;
        }

        /**
         * The value named flags is passed on as the request code. A Fragment gets the result in
         * its own onActivityResult, an Activity context starts with lastOptions, and any other
         * Context starts the screen without a result.
         */
        @Override
        public PostActivityStarter startForResult(int flags) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, flags);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, flags, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter returns the builder so calls can be chained before start.
         */
        public LoginOrRegister3PActivity_.IntentBuilder setRegistered(boolean registered) {
            return ((LoginOrRegister3PActivity_.IntentBuilder) super.extra("registered", registered));
        }

        public LoginOrRegister3PActivity_.IntentBuilder setOpenId(String openId) {
            return ((LoginOrRegister3PActivity_.IntentBuilder) super.extra("openId", openId));
        }

        public LoginOrRegister3PActivity_.IntentBuilder setAccessToken(String accessToken) {
            return ((LoginOrRegister3PActivity_.IntentBuilder) super.extra("accessToken", accessToken));
        }

        public LoginOrRegister3PActivity_.IntentBuilder setThirdPartyId(int thirdPartyId) {
            return ((LoginOrRegister3PActivity_.IntentBuilder) super.extra("thirdPartyId", thirdPartyId));
        }

    }

}
