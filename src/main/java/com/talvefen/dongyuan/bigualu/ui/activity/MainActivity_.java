/*
 * Subclass of MainActivity that does its view lookups, click wiring, intent-extra reading and
 * lifecycle hook calls on top of the AndroidAnnotations runtime API. onCreate makes viewHelper the
 * current notifier while init_ registers this activity and reads extras. It then restores the old
 * notifier and sets the layout. From then on, each setContentView overload fires onViewChanged,
 * which binds the header, sliding menu, device list and menu views and then runs the after-views
 * hooks. MainActivityBuilder builds the Intent that starts this class, optionally carrying a
 * SocketDevice under EXTRA_SOCKET_DEVICE for injectExtras to read back.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.dongyuan.bigualu.ui.widget.CircleImageView_SDK;
import com.talvefen.dongyuan.bigualu.ui.widget.SlidingMenu;
import com.talvefen.sdk.ui.widget.PullToRefreshView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import lib.common.app.base.util.UiHelper_;

public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key, read in injectExtras and written by withSocketDevice.
     */
    public static final String EXTRA_SOCKET_DEVICE = "mSocketDevice";
    /**
     * Notifier owned by this activity. It reaches this activity only because init_ registers it
     * while this notifier is current, and it fires from every setContentView override.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate, so toaster and socketDevice are already assigned when the base
     * class's onCreate runs.
     */
    private void init_(Bundle savedInstanceState)
    {
        // Registers with whichever notifier is current at this moment; onCreate has just swapped
        // in viewHelper, which is what ties this activity to its own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        toaster = UiHelper_.getInstance(this);
        // Extras are loaded before onInjected, so socketDevice is already set when
        // that hook runs.
        injectExtras();
        // Window features must be requested before any content is added; onCreate calls
        // setContentView only after init_ returns, so this request comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onInjected();
    }

    /**
     * The Intent targets MainActivity_, not MainActivity, so the binding in this subclass runs;
     * chain withSocketDevice if needed, then start it.
     */
    public static MainActivityBuilder builderFor(Context context)
    {
        return new MainActivityBuilder(context);
    }

    /**
     * Fragment variant: startForResult then routes the result to the fragment instead of its host
     * activity.
     */
    public static MainActivityBuilder builderFor(Fragment fragment)
    {
        return new MainActivityBuilder(fragment);
    }

    /**
     * HasViews lookup that onViewChanged goes through; it simply searches this activity's own
     * views.
     */
    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    /**
     * Runs on every setContentView call, not just the first, so a second call rebinds every field,
     * re-attaches every listener and reruns all four hooks.
     */
    @Override
    public void onViewChanged(HasViews viewFinder)
    {
        // Menu item views are kept only in locals; they are needed for click wiring but never
        // stored on the activity.
        View menuUserManager;
        View menuUserMyDevice;
        View menuOperation;
        View menuFault;
        View menuSettingMaintain;
        View menuSettingNotice;
        View menuFeedBack;
        View menuAbout;
        View menuLogout;
        // Fields are assigned even when a lookup returns null, so a layout lacking one of these
        // ids leaves the matching field null.
        leftButton = (ImageButton)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.left);
        headerImage = (ImageView)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.header_img);
        rightText = (TextView)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.right);
        titleText = (TextView)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.header_title);
        subtitleText = (TextView)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.header_title2);
        thirdTitleText = (TextView)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.header_title3);
        slidingMenu = (SlidingMenu)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.mainSlidingMenu);
        deviceListView = (ListView)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.deviceListView);
        placeholderLayout = (RelativeLayout)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuAddDeviceListHeader);
        devicePullRefresh = (PullToRefreshView)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.deviceListPullView);
        emptyPullRefresh = (PullToRefreshView)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.deviceListPullView2);
        avatarView = (CircleImageView_SDK)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuUserAvatar);
        nicknameView = (TextView)viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuUserNickname);
        menuUserManager = viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuUserManager);
        menuUserMyDevice = viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuUserMyDevice);
        menuOperation = viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuOperation);
        menuFault = viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuFault);
        menuSettingMaintain = viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuSettingMaintain);
        menuSettingNotice = viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuSettingNotice);
        menuFeedBack = viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuFeedBack);
        menuAbout = viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuAbout);
        menuLogout = viewFinder.internalFindViewById(com.talvefen.dongyuan.bigualu.R.id.menuLogout);
        // Each listener is attached only when its view was found, so a missing view is skipped
        // instead of causing a NullPointerException.
        if(leftButton != null)
            leftButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onLeftButtonClick();
                }

            });
        if(titleText != null)
            titleText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onTitleClick();
                }

            });
        if(rightText != null)
            rightText.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    // Unlike the left-button and title handlers, the right-text handler receives
                    // the clicked view.
                    onRightButtonClick(view);
                }

            });
        // All nine menu items share onMenuItemClick, so which item was tapped reaches the handler
        // only through the view argument.
        if(menuUserManager != null)
            menuUserManager.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onMenuItemClick(view);
                }

            });
        if(menuUserMyDevice != null)
            menuUserMyDevice.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onMenuItemClick(view);
                }

            });
        if(menuOperation != null)
            menuOperation.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onMenuItemClick(view);
                }

            });
        if(menuFault != null)
            menuFault.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onMenuItemClick(view);
                }

            });
        if(menuSettingMaintain != null)
            menuSettingMaintain.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onMenuItemClick(view);
                }

            });
        if(menuSettingNotice != null)
            menuSettingNotice.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onMenuItemClick(view);
                }

            });
        if(menuFeedBack != null)
            menuFeedBack.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onMenuItemClick(view);
                }

            });
        if(menuAbout != null)
            menuAbout.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onMenuItemClick(view);
                }

            });
        if(menuLogout != null)
            menuLogout.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onMenuItemClick(view);
                }

            });
        // Hooks run in this order: initManagers, onViewsInjected, onViewsBound, then init. So
        // init sees everything the earlier hooks set up.
        initManagers();
        onViewsInjected();
        onViewsBound();
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // viewHelper is the current notifier only between this call and the restore below, so
        // init_'s registration lands on it and the earlier notifier comes back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged through the override below, so views are
        // bound and hooks run only after super.onCreate has finished.
        setContentView(com.talvefen.dongyuan.bigualu.R.layout.activity_main);
    }

    @Override
    public void setIntent(Intent intent)
    {
        // Extras are re-read whenever the intent is replaced, so onExtrasLoaded runs again for the
        // new intent.
        super.setIntent(intent);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // Each overload notifies only after the content is in place, so whichever one is used,
        // onViewChanged finds the new views.
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    /**
     * onExtrasLoaded is called on every run, even when the intent has no extras or lacks the key.
     */
    private void injectExtras()
    {
        Bundle extras = getIntent().getExtras();
        // With no extras or no key, socketDevice keeps its previous value rather than being reset
        // to null. The cast expects the value to be a SocketDevice, as withSocketDevice stores it.
        if(extras != null && extras.containsKey(EXTRA_SOCKET_DEVICE))
            socketDevice = (SocketDevice)extras.getSerializable(EXTRA_SOCKET_DEVICE);
        onExtrasLoaded();
    }

    public static class MainActivityBuilder extends ActivityIntentBuilder<MainActivityBuilder>
    {

        /**
         * Non-null only when the builder was made from a fragment; it decides which branch
         * startForResult takes.
         */
        private Fragment fragment;

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Example: a builder made from an Application context goes to the last branch, so
            // startForResult(5) still opens the screen, but request code 5 and lastOptions are
            // dropped and no result comes back. The fragment branch also passes no options.
            if(fragment != null)
                fragment.startActivityForResult(intent, requestCode);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent);
            return new PostActivityStarter(context);
        }

        /**
         * Stored as a Serializable extra and cast back to SocketDevice in injectExtras.
         */
        public MainActivityBuilder withSocketDevice(SocketDevice socketDevice)
        {
            return super.extra(EXTRA_SOCKET_DEVICE, socketDevice);
        }

        public MainActivityBuilder(Context context)
        {
            super(context, com.talvefen.dongyuan.bigualu.ui.activity.MainActivity_.class);
        }

        public MainActivityBuilder(Fragment fragment)
        {
            // The context comes from the fragment's host activity, so the fragment has to be
            // attached when the builder is made.
            super(fragment.getActivity(), com.talvefen.dongyuan.bigualu.ui.activity.MainActivity_.class);
            this.fragment = fragment;
        }
    }

}
