/*
 * Base screen for fragment activities: annotations declare the header views, click handlers and
 * lifecycle hooks, and this class supplies the shared behaviour behind them. After views are
 * bound, initManagers creates the UserAgent, DataManager and SessionManager. onResume then
 * subscribes sessionObserver to the session manager and onPause removes it, so only a resumed
 * screen reacts when the user is logged out, by opening the login screen and finishing. Helpers
 * show a loading dialog, toasts and three styles of header title, and five taps on the title show
 * the app version.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.api.v2.agent.UserAgent;
import com.talvefen.sdk.bean.Account;
import com.talvefen.sdk.util.AccountUtil;
import com.talvefen.sdk.util.AppUtil;
import com.talvefen.sdk.util.LogUtil;

import lib.common.app.base.ui.dialog.LoadingDialog;
import lib.common.app.base.util.ToastUtil;
import lib.common.app.base.util.UiHelper;
import lib.common.sdk.account.session.observer.SessionManager;
import lib.common.sdk.data.store.manager.DataManager;

import java.util.Observable;
import java.util.Observer;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;

@EActivity
@WindowFeature(Window.FEATURE_NO_TITLE)
public class BaseFragmentActivity extends FragmentActivity {

    @ViewById(R.id.left)
    ImageButton leftButton;

    @ViewById(R.id.header_img)
    ImageView headerImage;

    @ViewById(R.id.right)
    TextView rightText;

    @ViewById(R.id.header_title)
    TextView titleText;

    @ViewById(R.id.header_title2)
    TextView subtitleText;

    @ViewById(R.id.header_title3)
    TextView thirdTitleText;

	/**
	 * These three are assigned only in initManagers, which runs after views are bound, so they are
	 * null before that point.
	 */
	UserAgent userAgent;

	SessionManager sessionManager;

	DataManager dataManager;

    @Bean
    UiHelper toaster;

    /**
     * Set in onInjected to the runtime class name, so log lines name the concrete subclass.
     */
    String tag;

    LoadingDialog progressDialog;
    
    // sends the user back to the login screen once the session is gone
    Observer sessionObserver = new Observer() {
		
		@Override
		public void update(Observable observable, Object data) {
			// Acts only when the user is logged out, the activity is not already finishing and the
			// notification carries no data; a non-null argument leaves the screen alone.
			if (!sessionManager.isLoggedIn()) {
				if(!BaseFragmentActivity.this.isFinishing()){
					if(data == null){
						Account user = AccountUtil
								.getAccount(getBaseContext());
						// The account is passed along, but navigateToLogin does not use it.
						navigateToLogin(user);
						finish();
					}
				}
			}
		}
	};

    private String getVersionName() {
		String verName = "";
		try {
			// Builds e.g. "V" + version + suffix; any exception leaves the empty string, so the
			// toast then shows nothing.
			verName = "V" + AppUtil.getAppVersion(this) + AppUtil.getVersionSuffix();
		} catch (Exception e) {
		}
		return verName;
	}
	
	@Click(R.id.left)
    public void onLeftButtonClick() {
        LogUtil.log(tag + " left button was clicked");
        onBackPressed();
    }

	private int clickCount;

    // five taps on the title show the version
    @Click(R.id.header_title)
    public void onTitleClick() {
        // The count has no time limit: taps one to four do nothing, the fifth shows the version
        // and resets the count to zero.
        clickCount++;
        if (clickCount >= 5) {
            clickCount = 0;
            showToastText(getVersionName());
        }
    }

    @Click(R.id.right)
    public void onRightButtonClick(View v) {
        LogUtil.log(tag + " right button was clicked");
    }

	@AfterExtras
	public void onExtrasLoaded() {
		LogUtil.log(tag + " after extras");
	}

	@AfterInject
	public void onInjected() {
		tag = getClass().getName();
		LogUtil.log(tag + " after inject");
	}

	@Override
	public void onBackPressed() {
		LogUtil.log(tag + " back pressed");
		// With exactly one back-stack entry the activity finishes instead of popping that last
		// fragment.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with addObserver in onResume so the observer is registered at most once per
		// resume cycle.
		sessionManager.deleteObserver(sessionObserver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sessionManager.addObserver(sessionObserver);
	}

	@AfterViews
	public void onViewsInjected() {
		LogUtil.log(tag + " after views");
	}

	public void showProgress(String msg){
        // Created once and reused, so the message given on the first call is kept for every later
        // call.
        if (progressDialog == null) {
			progressDialog = new LoadingDialog(this,msg, R.anim.frame);
        }
        progressDialog.show();
	}
	
	public void hideProgress(){
        if (progressDialog!= null) {
			progressDialog.dismiss();
        }
	}

	public void showTitle(Object title) {
		// These header fields are dereferenced without null checks, so the layout must contain the
		// header views.
		leftButton.setVisibility(View.VISIBLE);
		setTitleText(title);
	}

	public void showSubtitle(Object title) {
		leftButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		setSubtitleText(title);
	}

	public void showThirdTitle(Object title) {
		leftButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		setThirdTitleText(title);
	}
	
	void showToast(int resId){
		ToastUtil.show(this, resId);
	}
	
	void showToastText(String msg){
		ToastUtil.show(this, msg);
	}
	
	public void setTitleText(Object title) {
		// Accepts text or an Integer string resource id; any other type, including null, leaves
		// the text unchanged.
		if (title instanceof CharSequence) {
			titleText.setText(String.valueOf(title));
		} else if (title instanceof Integer) {
			titleText.setText((Integer) title);
		}
	}

	public void setSubtitleText(Object title) {
		// The subtitle becomes visible even when the argument type is ignored and no text is set.
		subtitleText.setVisibility(View.VISIBLE);
		if (title instanceof CharSequence) {
			subtitleText.setText(String.valueOf(title));
		} else if (title instanceof Integer) {
			subtitleText.setText((Integer) title);
		}
	}

	public void setThirdTitleText(Object title) {
		thirdTitleText.setVisibility(View.VISIBLE);
		if (title instanceof CharSequence) {
			thirdTitleText.setText(String.valueOf(title));
		} else if (title instanceof Integer) {
			thirdTitleText.setText((Integer) title);
		}
	}

	public void navigateToLogin(Account recorder) {
		// Only starts the login screen; the session observer is what finishes this activity
		// afterwards.
		LoginActivity_.builder(this).start();
		
	}

	@AfterViews
	public void initManagers() {
		
		// Called from onViewChanged before onViewsInjected.
		userAgent = new UserAgent(this);
		dataManager = DataManager.getInstance(this);
		sessionManager = SessionManager.getInstance(this);
	}

}
