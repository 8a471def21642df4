package com.talvefen.dongyuan.bigualu.ui.activity;

import android.view.View;
import android.widget.TextView;

import lib.common.app.base.util.UiHelper;
import lib.common.sdk.account.session.observer.SessionManager;

import org.androidannotations.annotations.EActivity;

/**
 * Base of the account, settings and device-adding screens. Their generated classes bind the header
 * under these names and call these hooks; the header, the session observer, the progress dialog
 * and the toasts are BaseFragmentActivity's.
 */
@EActivity
public class BaseActivity extends BaseFragmentActivity {

    TextView rightButton;

    TextView titleView;

    TextView subtitleView;

    TextView tertiaryTitleView;

    UiHelper injectedHelper;

    SessionManager sessionObservable;

    public void afterExtras() {
        onExtrasLoaded();
    }

    public void afterInject() {
        onInjected();
    }

    /**
     * Runs once the views are bound: hands the header to the base and creates the managers.
     */
    public void initServices() {
        rightText = rightButton;
        titleText = titleView;
        subtitleText = subtitleView;
        thirdTitleText = tertiaryTitleView;
        initManagers();
        sessionObservable = sessionManager;
    }

    public void afterViews() {
        onViewsInjected();
    }

    public void onLeftClicked() {
        onLeftButtonClick();
    }

    public void onTitleClicked() {
        onTitleClick();
    }

    public void onRightClicked(View v) {
        onRightButtonClick(v);
    }

    public void showLoading(String message) {
        showProgress(message);
    }

    public void dismissLoading() {
        hideProgress();
    }
}
