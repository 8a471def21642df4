package app.device.main.client.ui.fragment;

/**
 * Sign-up tab: an e-mail address and a password.
 */
public class EmailRegisterFragment extends AccountFormFragment {
    public EmailRegisterFragment() {
        super(false, true);
    }
}
