package app.device.main.client.ui.fragment;

/**
 * What the sign-up screen hands its tabs.
 */
public interface RegisterContract {
    /** The country chosen in the country list: its dialling code and name. */
    interface CountryCallback {
        void onCountrySelected(String countryNumber, String countryName);
    }
}
