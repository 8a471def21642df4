/*
 * Brings DingshiActivity up using the AndroidAnnotations runtime. During onCreate it installs its
 * own view-change notifier, injects the helper and the socketDevice extra, and drops the window
 * title, then sets the layout, which fires onViewChanged. That callback looks up the header and
 * timer views, attaches click listeners, and runs initManagers, onViewsInjected and initViews in
 * that order, so initViews sees bound views. The nested Builder fills the launching Intent and
 * carries the device as an extra.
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
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.dongyuan.bigualu.ui.widget.TimerView;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DingshiActivity_ extends DingshiActivity implements HasViews, OnViewChangedListener {

    /**
     * Key under which the Builder stores the device and injectExtras_ reads it back.
     */
    public static final String EXTRA_SOCKET_DEVICE = "mSocketDevice";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only around init_ and super.onCreate, so the listener
        // registered in init_ attaches to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which reaches onViewChanged and then
        // initViews, so the timer fetch starts here.
        setContentView(R.layout.activity_dingshi);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toaster = UiHelper_.getInstance(this);
        injectExtras_();
        // The no-title feature must be requested before content is set, so it runs in init_, ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onInjected();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies again, so replacing the content re-binds all
        // views and runs initViews again, repeating the timer request.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new Intent re-reads the extras so socketDevice follows it.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Without the key socketDevice keeps its previous value, and onExtrasLoaded is still
            // called.
            if (extras_.containsKey(EXTRA_SOCKET_DEVICE)) {
                socketDevice = ((SocketDevice) extras_.getSerializable(EXTRA_SOCKET_DEVICE));
            }
        }
        onExtrasLoaded();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        leftButton = ((ImageButton) hasViews.internalFindViewById(R.id.left));
        headerImage = ((ImageView) hasViews.internalFindViewById(R.id.header_img));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.right));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.header_title));
        subtitleText = ((TextView) hasViews.internalFindViewById(R.id.header_title2));
        thirdTitleText = ((TextView) hasViews.internalFindViewById(R.id.header_title3));
        // The layout ids dingshiKai and dingshiGuan back the open and close timer views.
        openTimerView = ((TimerView) hasViews.internalFindViewById(R.id.dingshiKai));
        closeTimerView = ((TimerView) hasViews.internalFindViewById(R.id.dingshiGuan));
        View view_dingshiOK = hasViews.internalFindViewById(R.id.dingshiOK);
        View view_dingshiCancel = hasViews.internalFindViewById(R.id.dingshiCancel);
        // Each listener is attached only when its view exists in the layout; a missing view is
        // skipped without error.
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DingshiActivity_.this.onLeftButtonClick();
                }

            });
        }
        if (titleText != null) {
            titleText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DingshiActivity_.this.onTitleClick();
                }

            });
        }
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DingshiActivity_.this.onRightButtonClick(view);
                }

            });
        }
        if (view_dingshiOK!= null) {
            view_dingshiOK.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // OK and Cancel share onButtonClick, which tells them apart by view id.
                    DingshiActivity_.this.onButtonClick(view);
                }

            });
        }
        if (view_dingshiCancel!= null) {
            view_dingshiCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DingshiActivity_.this.onButtonClick(view);
                }

            });
        }
        // initViews runs last, after the base-class setup hooks, because it uses the views and the
        // data request helpers.
        initManagers();
        onViewsInjected();
        initViews();
    }

    public static DingshiActivity_.Builder builder(Context context) {
        return new DingshiActivity_.Builder(context);
    }

    public static DingshiActivity_.Builder builder(Fragment fragment) {
        return new DingshiActivity_.Builder(fragment);
    }

    public static class Builder
        extends ActivityIntentBuilder< DingshiActivity_.Builder > {

        private Fragment fragment;

        public Builder(Context context) {
            super(context, DingshiActivity_.class);
        }

        public Builder(Fragment fragment) {
            super(fragment.getActivity(), DingshiActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A Fragment launch delivers the result to that fragment; an Activity context starts
            // for result with any stored options; any other Context starts the activity plainly,
            // so requestCode has no effect there.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public DingshiActivity_.Builder socketDevice(SocketDevice socketDevice) {
            // The device is stored under EXTRA_SOCKET_DEVICE and read back with getSerializable in
            // injectExtras_.
            return super.extra(EXTRA_SOCKET_DEVICE, socketDevice);
        }

    }

}
