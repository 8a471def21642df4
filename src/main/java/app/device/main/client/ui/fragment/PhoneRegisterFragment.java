package app.device.main.client.ui.fragment;

/**
 * Sign-up tab: a phone number with its country, and a password.
 */
public class PhoneRegisterFragment extends AccountFormFragment {
    public PhoneRegisterFragment() {
        super(true, true);
    }
}
