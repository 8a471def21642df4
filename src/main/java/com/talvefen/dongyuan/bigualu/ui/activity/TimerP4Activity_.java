/*
 * Reads a SocketDevice from the launch intent, binds the timer screen's header, week, list and
 * action views to TimerP4Activity's fields, and attaches click listeners that call the parent's
 * handlers. onCreate runs init (extras, window feature, the onInjected hook) before
 * super.onCreate. It then calls setContentView, which notifies onViewChanged to bind the views and
 * run the parent's setup hooks in a fixed order. Callers start the screen through the nested
 * IntentBuilder, which puts the device under the same key that loadExtras reads.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;

import lib.common.app.base.util.UiHelper_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final  class TimerP4Activity_ extends TimerP4Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key shared by IntentBuilder.socketDevice and loadExtras; changing it on one
     * side only would leave socketDevice unset on arrival.
     */
    public final static String EXTRA_SOCKET_DEVICE = "mSocketDevice";
    /**
     * Installed as the current notifier during onCreate so this activity's registration lands on
     * it; every setContentView variant fires it to run onViewChanged.
     */
    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    /**
     * Builder for launching from a fragment, so a result from startForResult is delivered to that
     * fragment.
     */
    public static TimerP4Activity_.IntentBuilder intentBuilderFor(Fragment fragment) {
        return new TimerP4Activity_.IntentBuilder(fragment);
    }

    /**
     * Copies the SocketDevice extra into socketDevice only when the intent carries that key; with
     * no extras or no key the field keeps whatever value it already had. onExtrasLoaded runs in
     * every case, so it can be reached with a null device.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null&&extras_.containsKey(EXTRA_SOCKET_DEVICE)) {
            // getSerializable returns the value IntentBuilder.socketDevice stored under this key,
            // and the cast needs it to be a SocketDevice.
            socketDevice = ((SocketDevice) extras_.getSerializable(EXTRA_SOCKET_DEVICE));
        }
        onExtrasLoaded();
    }

    /**
     * Unchecked cast: a view of an unexpected class is not caught here but fails with
     * ClassCastException at the caller's cast in onViewChanged.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewFinder the current notifier while init and super.onCreate run, so the listener
        // registration in init attaches to this activity.
        OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewFinder);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back so later registrations elsewhere do not land on this
        // activity's viewFinder.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
        // Inflating the layout fires viewFinder, which runs onViewChanged; views are therefore
        // bound only after super.onCreate has returned.
        setContentView(R.layout.activity_timer_p4);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change re-runs onViewChanged, rebinding fields and listeners against the
        // new view hierarchy.
        viewFinder.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // Reloads extras for the new intent, so socketDevice follows it and onExtrasLoaded runs
        // again; a new intent without the key keeps the old device.
        super.setIntent(intent);
        loadExtras();
    }

    private void init(Bundle savedInstanceState) {
        // Registers onViewChanged with the notifier that onCreate installed just before calling
        // init.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toaster = UiHelper_.getInstance(this);
        // Extras are loaded before onInjected so that hook already sees socketDevice.
        loadExtras();
        // 1 = Window.FEATURE_NO_TITLE
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onInjected runs with the helper, extras and window feature in place but before any view
        // exists; the window request above had to precede setContentView, as Android requires.
        onInjected();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewFinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewFinder.notifyViewChanged(this);
    }

    /**
     * Builder for launching from any Context; startForResult shows how the context type changes
     * the launch.
     */
    public static TimerP4Activity_.IntentBuilder intentBuilder(Context context) {
        return new TimerP4Activity_.IntentBuilder(context);
    }

    /**
     * Runs on each setContentView. An id missing from the layout gives a null field and no
     * listener, so handlers are wired only to views that exist.
     */
    @Override
    public void onViewChanged(HasViews finder_) {
        leftButton = ((ImageButton) finder_.internalFindViewById(R.id.left));
        headerImage = ((ImageView) finder_.internalFindViewById(R.id.header_img));
        rightText = ((TextView) finder_.internalFindViewById(R.id.right));
        titleText = ((TextView) finder_.internalFindViewById(R.id.header_title));
        subtitleText = ((TextView) finder_.internalFindViewById(R.id.header_title2));
        thirdTitleText = ((TextView) finder_.internalFindViewById(R.id.header_title3));
        // The seven week buttons share onWeekClick and pass the clicked view, so the handler tells
        // the days apart by that view.
        weekButton1 = ((Button) finder_.internalFindViewById(R.id.btnWeek1));
        weekButton2 = ((Button) finder_.internalFindViewById(R.id.btnWeek2));
        weekButton3 = ((Button) finder_.internalFindViewById(R.id.btnWeek3));
        weekButton4 = ((Button) finder_.internalFindViewById(R.id.btnWeek4));
        weekButton5 = ((Button) finder_.internalFindViewById(R.id.btnWeek5));
        weekButton6 = ((Button) finder_.internalFindViewById(R.id.btnWeek6));
        weekButton7 = ((Button) finder_.internalFindViewById(R.id.btnWeek7));
        timerListView = ((ListView) finder_.internalFindViewById(R.id.lstTimerP4));
        // addTimerButton is bound to btnTimerSave and saveTimerButton to btnTimerCancel; both,
        // like the three buttons below, route to onActionClick.
        addTimerButton = ((Button) finder_.internalFindViewById(R.id.btnTimerSave));
        saveTimerButton = ((Button) finder_.internalFindViewById(R.id.btnTimerCancel));
        // The auto, add and delete buttons are looked up only to attach listeners; no field keeps
        // them.
        View view_btnTimerAuto = finder_.internalFindViewById(R.id.btnTimerAuto);
        View view_btnTimerAdd = finder_.internalFindViewById(R.id.btnTimerAdd);
        View view_btnTimerDel = finder_.internalFindViewById(R.id.btnTimerDel);

        if (leftButton!= null) {
            leftButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onLeftButtonClick();
                }

            }
            );
        }
        if (titleText!= null) {
            titleText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onTitleClick();
                }

            }
            );
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onRightButtonClick(view);
                }

            }
            );
        }
        if (weekButton1!= null) {
            weekButton1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onWeekClick(view);
                }

            }
            );
        }
        if (weekButton2!= null) {
            weekButton2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onWeekClick(view);
                }

            }
            );
        }
        if (weekButton3!= null) {
            weekButton3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onWeekClick(view);
                }

            }
            );
        }
        if (weekButton4!= null) {
            weekButton4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onWeekClick(view);
                }

            }
            );
        }
        if (weekButton5!= null) {
            weekButton5.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onWeekClick(view);
                }

            }
            );
        }
        if (weekButton6!= null) {
            weekButton6.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onWeekClick(view);
                }

            }
            );
        }
        if (weekButton7!= null) {
            weekButton7.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onWeekClick(view);
                }

            }
            );
        }
        // All five action buttons call onActionClick with the clicked view, so that method
        // distinguishes them by the view it receives.
        if (addTimerButton!= null) {
            addTimerButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onActionClick(view);
                }

            }
            );
        }
        if (saveTimerButton!= null) {
            saveTimerButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onActionClick(view);
                }

            }
            );
        }
        if (view_btnTimerAuto!= null) {
            view_btnTimerAuto.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onActionClick(view);
                }

            }
            );
        }
        if (view_btnTimerAdd!= null) {
            view_btnTimerAdd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onActionClick(view);
                }

            }
            );
        }
        if (view_btnTimerDel!= null) {
            view_btnTimerDel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TimerP4Activity_.this.onActionClick(view);
                }

            }
            );
        }
        // Setup hooks run in this order only after every field is bound and every listener set;
        // calling them earlier would expose null view fields.
        initManagers();
        onViewsInjected();
        onViewsBound();
        initViews();
    }

    /**
     * Launch helper: socketDevice adds the extra and startForResult chooses the launch path.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<TimerP4Activity_.IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, TimerP4Activity_.class);
        }

        public TimerP4Activity_.IntentBuilder socketDevice(SocketDevice mSocketDevice) {
            // Stored under EXTRA_SOCKET_DEVICE, where loadExtras reads it back with
            // getSerializable.
            return super.extra(EXTRA_SOCKET_DEVICE, mSocketDevice);
        }

        /**
         * With a fragment, the result goes to that fragment; with an Activity context, to the
         * activity, passing any options set on the builder; any other context starts the screen
         * with no result, and requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The fragment's activity becomes the context, so the fragment must be attached when this
         * builder is created.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), TimerP4Activity_.class);
            this.fragment = fragment;
        }

    }

}
