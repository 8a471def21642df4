/*
 * Subclass of SocketHistoryActivity that does its view and extra injection through the
 * AndroidAnnotations notifier API. In onCreate it first registers itself as a view-change
 * listener, fetches the UiHelper singleton, reads the SocketDevice extra and drops the window
 * title, and only then calls the parent onCreate. Every setContentView overload then notifies the
 * listener. In onViewChanged it looks up the header and list views, attaches click handlers, and
 * calls the parent's setup hooks. The nested IntentBuilder starts this activity from a Context or
 * Fragment and carries the device under the same key that readIntentExtras reads.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.sdk.ui.widget.PullToRefreshView;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SocketHistoryActivity_ extends SocketHistoryActivity implements HasViews, OnViewChangedListener {
    /**
     * Must stay equal to the literal key used by IntentBuilder.setSocketDevice, or the device is
     * never found in the extras.
     */
    public static final String EXTRA_SOCKET_DEVICE = "mSocketDevice";
    private final OnViewChangedNotifier viewFinderHelper = new OnViewChangedNotifier();

    /**
     * The device field is only overwritten when the key is present, so a missing extra keeps any
     * earlier value; afterExtras runs in both cases.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_SOCKET_DEVICE)) {
            device = (SocketDevice) extras.getSerializable(EXTRA_SOCKET_DEVICE);
        }
        afterExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registration inside initFromBundle attach
        // to viewFinderHelper; the previous notifier is put back once the parent onCreate returns,
        // so other injections are not affected.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewFinderHelper);
        // Runs before super.onCreate so the helper and device are set before any parent setup uses
        // them.
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This overload notifies viewFinderHelper, which calls onViewChanged once the layout is
        // inflated.
        setContentView(R.layout.activity_sockethistory);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying only after the layout is attached lets the lookups in onViewChanged find the
        // new views.
        viewFinderHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the device follows the new intent rather than the one the
        // activity was created with.
        readIntentExtras();
    }

    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectedHelper = UiHelper_.getInstance(this);
        readIntentExtras();
        // Android only accepts a window feature request before any content is set, so this has to
        // run ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        afterInject();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewFinderHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewFinderHelper.notifyViewChanged((HasViews) this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // A lookup returns null when the layout has no view with that id, which is why each
        // listener below is guarded.
        leftButton = (ImageButton) viewFinder.internalFindViewById(R.id.left);
        headerImage = (ImageView) viewFinder.internalFindViewById(R.id.header_img);
        rightButton = (TextView) viewFinder.internalFindViewById(R.id.right);
        titleView = (TextView) viewFinder.internalFindViewById(R.id.header_title);
        subtitleView = (TextView) viewFinder.internalFindViewById(R.id.header_title2);
        tertiaryTitleView = (TextView) viewFinder.internalFindViewById(R.id.header_title3);
        listPullView = (PullToRefreshView) viewFinder.internalFindViewById(R.id.historyListPullView);
        historyListView = (ListView) viewFinder.internalFindViewById(R.id.historyListView);
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLeftClicked();
                }
            });
        }
        if (titleView != null) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTitleClicked();
                }
            });
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightClicked(view);
                }
            });
        }
        // These hooks run after every field above is assigned, so they can rely on the views (or
        // on null where a view is absent).
        initServices();
        afterViews();
        onViewsBound();
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, SocketHistoryActivity_.class);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            Fragment fragment = this.fragment;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }

        public IntentBuilder(Fragment fragment) {
            // The builder uses the fragment's host activity as its context and keeps the fragment
            // so that startForResult routes through it.
            super(fragment.getActivity(), SocketHistoryActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder setSocketDevice(SocketDevice device) {
            return extra("mSocketDevice", device);
        }
    }
}
