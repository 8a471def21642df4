/*
 * Subclasses JiliangtongjiActivity to fill in its extra, views and delayed call, and provides an
 * intent builder for it. onCreate installs its own notifier, runs initInjection and the parent
 * onCreate, restores the old notifier, and sets the statistics layout. Each setContentView
 * overload then triggers onViewChanged. onViewChanged binds the header views and the three graphs,
 * attaches header click listeners, and runs initServices, afterViews and onViewsBound.
 * onViewsBound is the call that starts the data requests. requestPowerData is overridden to post
 * the parent's request to the UI thread after 2000 ms.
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

import androidx.fragment.app.Fragment;

import com.jjoe64.graphview.GraphView;
import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class JiliangtongjiActivity_
    extends JiliangtongjiActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
    /**
     * Extra key that carries the SocketDevice. The builder's withSocketDevice writes the same
     * literal, so the two must stay equal.
     */
    public final static String EXTRA_SOCKET_DEVICE = "mSocketDevice";

    private void initExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_.getExtras();
        // The device is read only when the key is present. Otherwise socketDevice keeps its
        // previous value, which is null on first creation.
        if (extras_!= null && extras_.containsKey(EXTRA_SOCKET_DEVICE)) {
            // The value comes back through getSerializable and is cast, so anything other than a
            // SocketDevice under this key throws ClassCastException.
            socketDevice = ((SocketDevice)(extras_.getSerializable(EXTRA_SOCKET_DEVICE)));
        }
        afterExtras();
    }

    @Override
    void requestPowerData() {
        // The parent method runs on the main thread 2000 ms later. Calling super inside the
        // runnable avoids re-entering this override, which would only post the task again.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                JiliangtongjiActivity_.super.requestPowerData();
            }

        }
        , 2000L);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current while initInjection registers this activity as its
        // listener. The previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier oldViewInjector_ = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldViewInjector_);
        // Setting the layout after injection fires onViewChanged and, through it, onViewsBound.
        setContentView(R.layout.activity_jiliangtongji);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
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
        // Extras are read before afterInject and long before onViewsBound, so socketDevice is set
        // when the delayed request reads it.
        initExtras();
        // The window feature must be requested before content is set, which happens only at the
        // end of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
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

    public static JiliangtongjiActivity_.JiliangtongjiIntentBuilder builder(Context context) {
        return new JiliangtongjiActivity_.JiliangtongjiIntentBuilder(context);
    }

    public static JiliangtongjiActivity_.JiliangtongjiIntentBuilder builder(Fragment supportFragment) {
        return new JiliangtongjiActivity_.JiliangtongjiIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        leftButton = ((ImageButton) finder.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder.internalFindViewById(R.id.header_img));
        rightButton = ((TextView) finder.internalFindViewById(R.id.right));
        titleView = ((TextView) finder.internalFindViewById(R.id.header_title));
        subtitleView = ((TextView) finder.internalFindViewById(R.id.header_title2));
        tertiaryTitleView = ((TextView) finder.internalFindViewById(R.id.header_title3));
        // The graph fields are bound here, and the fetch callbacks use them later.
        graphDay = ((GraphView) finder.internalFindViewById(R.id.graphDay));
        graphMonth = ((GraphView) finder.internalFindViewById(R.id.graphMonth));
        graphQuarter = ((GraphView) finder.internalFindViewById(R.id.graphQuarter));
        // Header ids missing from this layout leave their fields null, so each listener is
        // attached only after a null check.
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
        // onViewsBound runs last, after every field above is assigned, so it can use the views and
        // start the requests.
        initServices();
        afterViews();
        onViewsBound();
    }

    /**
     * Intent builder for the statistics screen. withSocketDevice adds the device the screen needs.
     */
    public static class JiliangtongjiIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<JiliangtongjiActivity_.JiliangtongjiIntentBuilder>
    {

        private Fragment fragment;

        public JiliangtongjiIntentBuilder(Context context) {
            super(context, JiliangtongjiActivity_.class);
        }

        public JiliangtongjiIntentBuilder(Fragment fragment) {
            // getActivity() is read here, so the fragment should already be attached.
            super(fragment.getActivity(), JiliangtongjiActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // A fragment gets the result first, then an Activity context with any stored options.
            // A plain context starts the activity without a result, so the request code is
            // dropped.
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

        public JiliangtongjiActivity_.JiliangtongjiIntentBuilder withSocketDevice(SocketDevice socketDevice) {
            // Uses the same key as EXTRA_SOCKET_DEVICE and returns the builder so calls can be
            // chained.
            return super.extra("mSocketDevice", socketDevice);
        }

    }

}
