/*
 * Subclass of TimerAdd1Activity that injects its views, extras and helper through the
 * AndroidAnnotations notifier API. In onCreate it first registers itself as a listener, stores the
 * UiHelper singleton in toaster, reads the SocketDevice extra, drops the window title and runs
 * onInjected, and only then calls the parent onCreate. Each setContentView overload notifies the
 * listener, and onViewChanged binds the header, picker and two button views. It then attaches
 * clicks and runs the setup hooks, ending with setupPicker. The nested IntentBuilder launches this
 * screen and passes the device under the key readIntentExtras looks for.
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
import com.talvefen.dongyuan.bigualu.ui.widget.PickerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimerAdd1Activity_ extends TimerAdd1Activity implements HasViews, OnViewChangedListener {
    /**
     * Must match the literal key in IntentBuilder.socketDevice.
     */
    public static final String EXTRA_SOCKET_DEVICE = "mSocketDevice";
    private final OnViewChangedNotifier viewFinderHelper = new OnViewChangedNotifier();

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    /**
     * socketDevice changes only when the key is present; onExtrasLoaded is called either way.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_SOCKET_DEVICE)) {
            socketDevice = (SocketDevice) extras.getSerializable(EXTRA_SOCKET_DEVICE);
        }
        onExtrasLoaded();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier makes the listener registration in initFromBundle attach to
        // viewFinderHelper. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewFinderHelper);
        // Must run before super.onCreate and setContentView, because socketDevice has to be loaded
        // before setupPicker reads it, and the window feature request is only accepted before
        // content is set.
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Triggers onViewChanged through the overridden overload below.
        setContentView(R.layout.activity_timer_add_1);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying after the layout is attached lets the lookups in onViewChanged find the views.
        viewFinderHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloads socketDevice from the new intent.
        readIntentExtras();
    }

    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        toaster = lib.common.app.base.util.UiHelper_.getInstance(this);
        readIntentExtras();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onInjected();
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

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // A lookup returns null for an id the layout lacks, so each handler below is attached only
        // when its view exists.
        leftButton = (ImageButton) viewFinder.internalFindViewById(R.id.left);
        headerImage = (ImageView) viewFinder.internalFindViewById(R.id.header_img);
        rightText = (TextView) viewFinder.internalFindViewById(R.id.right);
        titleText = (TextView) viewFinder.internalFindViewById(R.id.header_title);
        subtitleText = (TextView) viewFinder.internalFindViewById(R.id.header_title2);
        thirdTitleText = (TextView) viewFinder.internalFindViewById(R.id.header_title3);
        numberPicker = (PickerView) viewFinder.internalFindViewById(R.id.numberPicker);
        // The Sure and Cancel buttons are kept only as local views. Both send their clicks to
        // onButtonClick, which tells them apart by id.
        View view_btnSure = viewFinder.internalFindViewById(R.id.btnSure);
        View view_btnCancel = viewFinder.internalFindViewById(R.id.btnCancel);
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLeftButtonClick();
                }
            });
        }
        if (titleText != null) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTitleClick();
                }
            });
        }
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightButtonClick(view);
                }
            });
        }
        if (view_btnSure != null) {
            view_btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClick(view);
                }
            });
        }
        if (view_btnCancel != null) {
            view_btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonClick(view);
                }
            });
        }
        // The hooks run in this order, after every field is assigned. setupPicker comes last, so
        // numberPicker is bound and socketDevice has already been read from the extras when it
        // uses them.
        initManagers();
        onViewsInjected();
        onViewsBound();
        setupPicker();
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, TimerAdd1Activity_.class);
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
            // for startForResult.
            super(fragment.getActivity(), TimerAdd1Activity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder socketDevice(SocketDevice device) {
            return extra("mSocketDevice", device);
        }
    }
}
