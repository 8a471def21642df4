/*
 * Wires up BaseFragmentActivity at runtime in the same way as the other activity wrappers:
 * onCreate swaps in this activity's view-change notifier, runs initialize and the superclass
 * onCreate, then restores the previous notifier. Each setContentView overload reports to the
 * notifier, which calls onViewChanged to look up the header views, attach click handlers for the
 * left button, title and right text, then run initManagers and onViewsInjected. No extras are
 * read. FragmentIntentBuilder starts this class from a Context or a support Fragment, routing
 * results to the fragment when one is given.
 */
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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseFragmentActivity_
    extends BaseFragmentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public static BaseFragmentActivity_.FragmentIntentBuilder fragmentBuilder(Fragment supportFragment) {
        return new BaseFragmentActivity_.FragmentIntentBuilder(supportFragment);
    }

    private void loadExtras() {
        // The bundle is fetched but nothing is read from it; only the onExtrasLoaded hook runs.
        getIntent().getExtras();
        onExtrasLoaded();
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // use this activity's notifier while the superclass is being created
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // Initialization precedes super.onCreate so the no-title feature is requested before any
        // content exists.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later view changes elsewhere are not routed here.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs onViewChanged, binding the header views only once content has been set.
        injector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Runs the extras hook again for the replacement intent.
        loadExtras();
    }

    private void initialize(Bundle savedInstanceState) {
        // The current notifier is this activity's injector at this point, so view changes reach
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        toaster = UiHelper_.getInstance(this);
        // Must precede any content being set, which the call order in onCreate guarantees.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadExtras();
        // The tag used in log lines is set here, so hooks that run earlier log a null tag.
        onInjected();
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

    public static BaseFragmentActivity_.FragmentIntentBuilder contextBuilder(Context context) {
        return new BaseFragmentActivity_.FragmentIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Views absent from the layout come back null, and the null checks below skip attaching
        // their listeners.
        leftButton = ((ImageButton) finder.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.header_img));
        rightText = ((TextView) finder.internalFindViewById(R.id.right));
        titleText = ((TextView) finder.internalFindViewById(R.id.header_title));
        subtitleText = ((TextView) finder.internalFindViewById(R.id.header_title2));
        thirdTitleText = ((TextView) finder.internalFindViewById(R.id.header_title3));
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
        // Managers are created before onViewsInjected, so a subclass overriding that hook can
        // already use userAgent, dataManager and sessionManager.
        initManagers();
        onViewsInjected();
    }

    public static class FragmentIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<BaseFragmentActivity_.FragmentIntentBuilder>
    {

        private Fragment supportFragment;

        public FragmentIntentBuilder(Context context) {
            super(context, BaseFragmentActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A fragment receives the result; an Activity context uses ActivityCompat with
            // lastOptions; any other Context just starts the activity, ignoring requestCode.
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

        public FragmentIntentBuilder(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached at this
            // point.
            super(fragment.getActivity(), BaseFragmentActivity_.class);
            supportFragment = fragment;
        }

    }

}
