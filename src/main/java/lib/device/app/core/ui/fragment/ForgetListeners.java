package lib.device.app.core.ui.fragment;

import app.device.main.client.ui.fragment.RegisterContract;

/**
 * What the password-reset screen hands its tabs.
 */
public interface ForgetListeners {
    /** The country chosen in the country list, as for sign-up. */
    interface CountrySelectListener extends RegisterContract.CountryCallback {
    }
}
