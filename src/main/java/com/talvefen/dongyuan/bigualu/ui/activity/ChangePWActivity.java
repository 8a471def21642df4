/*
 * Password change screen. Submitting checks the three fields locally, then sends the change
 * through userAgent and shows a loading dialog. The activity is registered as the API listener in
 * setupViews and unregistered in onDestroy, and the two response callbacks dismiss the dialog. On
 * the success code the session is logged out, this screen finishes and the login screen opens.
 * Focus changes swap each field's background, and three checkboxes toggle whether their field
 * shows plain text.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.util.ResponseUtil;
import com.talvefen.sdk.volley.FetchDataListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_change_pw)
public class ChangePWActivity extends BaseActivity implements View.OnFocusChangeListener, FetchDataListener {

	@ViewById(R.id.oldEdittext)
	EditText oldPasswordEdit;
	@ViewById(R.id.passwdEdittext)
	EditText newPasswordEdit;
	@ViewById(R.id.confirmPasswdEdittext)
	EditText confirmPasswordEdit;
	@ViewById(R.id.old_ly)
	LinearLayout oldPasswordLayout;
	@ViewById(R.id.new_ly)
	LinearLayout newPasswordLayout;
	@ViewById(R.id.confim_ly)
	LinearLayout confirmPasswordLayout;
	private boolean responded = false;

	@AfterViews
	void setupViews() {
		showTitle(R.string.menu_item_change_pw_text);

		// Paired with unRegisterAPIListener in onDestroy so responses stop reaching a destroyed
		// screen.
		userAgent.registerAPIListener(this);

		oldPasswordEdit.setOnFocusChangeListener(this);
		newPasswordEdit.setOnFocusChangeListener(this);
		confirmPasswordEdit.setOnFocusChangeListener(this);
	}

	@Click(R.id.btn_register_cancel)
	void onCancelClick() {
		finish();
	}

	@CheckedChange({ R.id.pwCheckbox, R.id.pwCheckbox1, R.id.pwCheckbox2 })
	void togglePasswordVisibility(CompoundButton compoundButton, boolean isChecked) {
		// Each checkbox controls one field: checked shows the text plainly, unchecked masks it
		// again.
		switch (compoundButton.getId()) {
		case R.id.pwCheckbox:
			oldPasswordEdit
					.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
			break;
		case R.id.pwCheckbox1:
			newPasswordEdit
					.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
			break;
		case R.id.pwCheckbox2:
			confirmPasswordEdit
					.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
			break;
		}
	}

	@Click(R.id.btn_submit)
	void onSubmitClick() {
		submitPasswordChange();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		userAgent.unRegisterAPIListener(this);
	}

	private void submitPasswordChange() {
		String oldPw = oldPasswordEdit.getText().toString();
		String newPw = newPasswordEdit.getText().toString();
		String confimPw = confirmPasswordEdit.getText().toString();
		// Checks run in order and stop at the first failure: old empty, new empty, new length
		// outside 6 to 16 inclusive, then confirmation mismatch. For example, a five-character new
		// password reports too short and a seventeen-character one too long, before the
		// confirmation is ever compared. The old password gets no length check.
		if (TextUtils.isEmpty(oldPw)) {
			showToast(R.string.old_password_null);
			return;
		}
		if (TextUtils.isEmpty(newPw)) {
			showToast(R.string.password_null);
			return;
		}
		else if (newPw.length() < 6) {
			showToast(R.string.password_too_short);
			return;
		} else if (newPw.length() > 16) {
			showToast(R.string.password_too_long);
			return;
		} else if (!newPw.equals(confimPw)) {
			showToast(R.string.password_not_match);
			return;
		} else {
			// The reply arrives later through OnFetchDataSuccess or OnFetchDataFailed, which close
			// this dialog.
			userAgent.changePasswd(oldPw, newPw);
			showLoading(getString(R.string.app_loading));
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The cast assumes this listener is attached only to EditTexts, as setupViews does.
		EditText edt = (EditText) view;
		if (edt.getId() == R.id.oldEdittext) {
			if (hasFocus) {
				oldPasswordLayout.setBackgroundResource(R.drawable.input_selected);
			} else {
				oldPasswordLayout.setBackgroundResource(R.drawable.input_normal);
			}
		} else if (edt.getId() == R.id.passwdEdittext) {
			if (hasFocus) {
				newPasswordLayout.setBackgroundResource(R.drawable.input_selected);
			} else {
				newPasswordLayout.setBackgroundResource(R.drawable.input_normal);
			}
		} else if (edt.getId() == R.id.confirmPasswdEdittext) {
			if (hasFocus) {
				confirmPasswordLayout.setBackgroundResource(R.drawable.input_selected);
			} else {
				confirmPasswordLayout.setBackgroundResource(R.drawable.input_normal);
			}
		}
	}

	@Override
	public void OnFetchDataFailed(int requestId, Throwable throwable, String errorMsg) {
		dismissLoading();
		responded = true;
		// The raw error text is mapped through ResponseUtil before being shown.
		showToastText(ResponseUtil.getErrorMessage(errorMsg));
	}

	@Override
	public void OnFetchDataSuccess(int responseCode, int requestId, String result) {
		dismissLoading();
		responded = true;
		// 2104: password change request
		if (responseCode == 2104) {
			// Any other response code only closes the dialog, with no message.
			showToast(R.string.change_password_success);
			// The session is logged out before the login screen opens; finish only schedules
			// closing, so this activity is still a valid context for the start below.
			sessionObservable.logout();
			finish();

			/**
			 * "跳转登陆页面"
			 */

			LoginActivity_.builder(this).start();
		}
	}

}
