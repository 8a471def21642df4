/*
 * Collects a feedback message of at most 140 characters and submits it for the signed-in account
 * through ToolAPIHelper. The helper is created and registered as callback target once views are
 * bound and unregistered in onDestroy. A 2602 success shows a confirmation and closes the screen;
 * a failure shows the parsed server error.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.api.v2.base.ToolAPIHelper;
import com.talvefen.sdk.bean.Account;
import com.talvefen.sdk.util.AccountUtil;
import com.talvefen.sdk.util.ResponseUtil;
import com.talvefen.sdk.volley.FetchDataCallback;

import lib.common.app.base.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity implements View.OnFocusChangeListener, FetchDataCallback {

	@ViewById
	EditText feedbackEdit;

	@ViewById
	EditText contactEdit;

	@ViewById
	Button feedbackButton;

	private ToolAPIHelper mApiHelper;

	private boolean isSubmitSuccess = false;

	@Click(R.id.btn_submit)
	void onSubmitClick() {
		submitFeedback();
	}

	private void submitFeedback() {

		String feedbackContent = feedbackEdit.getText().toString();
		contactEdit.getText().toString();

		// An empty message stops the submit with a toast.
		if (TextUtils.isEmpty(feedbackContent)) {
			showToast(R.string.feedback_content_can_not_be_null);
			return;
		}

		// Length is the Java string length: 140 characters pass, 141 are rejected.
		if (feedbackContent.length() > 140) {
			showToast(R.string.feedback_content_too_long);
			return;
		}

		Account account = AccountUtil.getAccount(this);

		// The account's user name identifies the sender; the reply arrives in OnFetchDataSuccess
		// or OnFetchDataFailed.
		mApiHelper.addSuggestion("2", account.getUserName(), null, feedbackContent);
	}

	@Override
	public void OnFetchDataSuccess(int API, int errorCode, String msg) {
		// Loading is dismissed for every reply, but only API 2602 shows the success message and
		// finishes.
		dismissLoading();
		isSubmitSuccess = true;
		if (API == 2602) {
			showToast(R.string.feedback_content_submit_success);
			finish();
		}
	}

	@Override
	public void OnFetchDataFailed(int API, Throwable obj, String msg) {
		dismissLoading();
		isSubmitSuccess = true;
		ToastUtil.show(getApplicationContext(), ResponseUtil.parseErrorMessage(msg));
	}

	// Switches the feedback type stored in the button's tag
	@Click(R.id.feedbackButton)
	void toggleFeedbackType() {
		// The tag's text is parsed as a boolean, so anything but "true" reads as false. Example:
		// tag "false" flips to true and shows feedback_type_1; the next click reads "true", flips
		// to false and shows feedback_type_2.
		boolean flag = Boolean.valueOf(feedbackButton.getTag().toString());
		feedbackButton.setTag(!flag);
		feedbackButton.setText(!flag ? R.string.feedback_type_1 : R.string.feedback_type_2);
	}

	@AfterViews
	void init() {
		showTitle(R.string.menu_item_feedback_text);
		mApiHelper = new ToolAPIHelper(this);
		mApiHelper.registerAPIListener(this);
		contactEdit.setOnFocusChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApiHelper.unRegisterAPIListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only contactEdit registers this listener in init, so the cast holds.
		EditText edit = (EditText) v;
		if (hasFocus) {
			edit.setHintTextColor(getResources().getColor(R.color.blue));
			edit.setBackgroundResource(R.drawable.input_bg_press);
		} else {
			edit.setHintTextColor(getResources().getColor(R.color.light_gray));
			edit.setBackgroundResource(R.drawable.app_input_bg_normal);
		}
	}

}
