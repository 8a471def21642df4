/*
 * One form serves four tabs, chosen by two constructor flags: phone or e-mail, sign-up or password
 * reset. onCreateView binds the fields, fills the dialling code from preferences and registers for
 * the user agent's answers; onResume makes the host screen route country picks here; send checks
 * the form and sends the request. When an answer with request code 2101 or 2103 arrives, the host
 * screen closes with the account on success or shows the error message on failure. The agent
 * listener is registered in onCreateView and unregistered in onDestroyView, once per view.
 */
package app.device.main.client.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.activity.ForgetChooseActivity;
import com.talvefen.dongyuan.bigualu.ui.activity.RegisterChooseActivity;
import com.talvefen.sdk.api.v2.agent.UserAgent;
import com.talvefen.sdk.util.MobileUtil;
import com.talvefen.sdk.util.PreferenceUtil;
import com.talvefen.sdk.util.ResponseUtil;
import com.talvefen.sdk.volley.FetchDataListener;

import lib.device.app.core.ui.fragment.ForgetListeners;
import mdb.chosecountry.country.CountryActivity;

/**
 * A tab of the sign-up and password-reset screens: a phone number (with its country) or an e-mail
 * address, a password and its confirmation. On success the screen closes with the account in its
 * result (login_user_name, login_password) for the login screen to fill in.
 */
public abstract class AccountFormFragment extends Fragment
        implements FetchDataListener, ForgetListeners.CountrySelectListener {

    /**
     * The country list is started from the host activity, so its result goes to the activity's
     * onActivityResult rather than this fragment's.
     */
    static final int REQUEST_COUNTRY = 12;

    private TextView areaCodeText;
    private EditText accountEdit;
    private EditText passwordEdit;
    private EditText confirmEdit;
    private UserAgent userAgent;
    /**
     * Overwritten in onCreateView by the saved country code, so this literal only holds before the
     * view exists.
     */
    private String areaCode = "+86";

    /** A phone number (or an e-mail address); sign-up (or a password reset). */
    private final boolean byPhone;
    private final boolean signUp;

    protected AccountFormFragment(boolean byPhone, boolean signUp) {
        this.byPhone = byPhone;
        this.signUp = signUp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_form, container, false);
        areaCodeText = (TextView) view.findViewById(R.id.formAreaCode);
        accountEdit = (EditText) view.findViewById(R.id.formAccount);
        passwordEdit = (EditText) view.findViewById(R.id.formPassword);
        confirmEdit = (EditText) view.findViewById(R.id.formConfirm);
        Button submit = (Button) view.findViewById(R.id.formSubmit);

        // The saved code is written back in send only after a phone form passes every check.
        areaCode = PreferenceUtil.getCountryCode(getActivity());
        areaCodeText.setText(areaCode);
        // E-mail forms hide the code, and send neither validates nor submits it for them.
        areaCodeText.setVisibility(byPhone ? View.VISIBLE : View.GONE);
        accountEdit.setHint(byPhone ? R.string.form_phone_hint : R.string.form_email_hint);
        submit.setText(signUp ? R.string.title_bar_text_register : R.string.form_reset);
        areaCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivityForResult(new Intent(getActivity(), CountryActivity.class), REQUEST_COUNTRY);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        userAgent = new UserAgent(getActivity());
        userAgent.registerAPIListener(this);
        return view;
    }

    /** This tab hears the country chosen while it shows. */
    @Override
    public void onResume() {
        super.onResume();
        // The tab resumed most recently becomes the listener; a host that is not the sign-up
        // screen is treated as the reset screen.
        if (getActivity() instanceof RegisterChooseActivity) {
            ((RegisterChooseActivity) getActivity()).setResultListener(this);
        } else {
            ((ForgetChooseActivity) getActivity()).setListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        userAgent.unRegisterAPIListener(this);
        super.onDestroyView();
    }

    @Override
    public void onCountrySelected(String countryNumber, String countryName) {
        // Stored in the field as well, because send validates and submits the field, not the
        // label.
        areaCode = countryNumber;
        areaCodeText.setText(countryNumber);
    }

    /** Checks the form; the first problem shows as a toast and nothing is sent. */
    void send() {
        // Only the account is trimmed; the password is used as typed, so " abc123" counts as seven
        // characters.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Checks run in this order and stop at the first failure: an empty account with a short
        // password shows only username_null.
        if (TextUtils.isEmpty(account)) {
            toast(R.string.username_null);
        } else if (byPhone && !MobileUtil.isValidMobile(areaCode, account)) {
            toast(R.string.mobile_number_not_correct);
        } else if (!byPhone && !Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            toast(R.string.email_not_correct);
        } else if (TextUtils.isEmpty(password)) {
            toast(R.string.password_null);
        } else if (password.length() < 6) {
            // Length must be 6 to 16 characters inclusive: 5 is too short, 16 passes, 17 is too
            // long.
            toast(R.string.password_too_short);
        } else if (password.length() > 16) {
            toast(R.string.password_too_long);
        } else if (!password.equals(confirmEdit.getText().toString())) {
            // The confirmation must match exactly, untrimmed, so a trailing space in either field
            // fails.
            toast(R.string.password_not_match);
        } else {
            if (byPhone) {
                PreferenceUtil.saveCountryCode(getActivity(), areaCode);
            }
            if (signUp) {
                // E-mail sign-ups pass a null country code; a reset passes no country at all,
                // whether by phone or e-mail.
                userAgent.register(account, byPhone ? areaCode : null, password);
            } else {
                userAgent.resetPassword(account, password);
            }
        }
    }

    @Override
    public void OnFetchDataSuccess(int requestCode, int statusCode, String data) {
        // Any other request code from the same agent is ignored here. The fields are read again at
        // answer time, so the result carries what they hold then.
        if (requestCode == 2101 || requestCode == 2103) {
            Intent result = new Intent();
            result.putExtra("login_user_name", accountEdit.getText().toString().trim());
            result.putExtra("login_password", passwordEdit.getText().toString());
            // The caller receives login_user_name and login_password with RESULT_OK; finish closes
            // the host screen, and every tab with it.
            getActivity().setResult(Activity.RESULT_OK, result);
            getActivity().finish();
        }
    }

    @Override
    public void OnFetchDataFailed(int requestCode, Throwable error, String data) {
        if (requestCode == 2101 || requestCode == 2103) {
            // The message comes from the answer body, not from the Throwable.
            Toast.makeText(getActivity(), ResponseUtil.getErrorMessage(data), Toast.LENGTH_SHORT).show();
        }
    }

    private void toast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }
}
