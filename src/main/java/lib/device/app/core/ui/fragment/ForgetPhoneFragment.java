package lib.device.app.core.ui.fragment;

import app.device.main.client.ui.fragment.AccountFormFragment;

/**
 * Password-reset tab: the phone number of the account and its new password.
 */
public class ForgetPhoneFragment extends AccountFormFragment {
    public ForgetPhoneFragment() {
        super(true, false);
    }
}
