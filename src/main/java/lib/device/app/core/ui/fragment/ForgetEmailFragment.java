package lib.device.app.core.ui.fragment;

import app.device.main.client.ui.fragment.AccountFormFragment;

/**
 * Password-reset tab: the e-mail address of the account and its new password.
 */
public class ForgetEmailFragment extends AccountFormFragment {
    public ForgetEmailFragment() {
        super(false, false);
    }
}
