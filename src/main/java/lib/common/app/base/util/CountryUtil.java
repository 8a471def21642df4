package lib.common.app.base.util;

import android.content.Context;

import java.util.Locale;

/**
 * Country names by international dialling code.
 */
public class CountryUtil {
    /** The country of a code such as "+86", in the phone's language; the code itself if unknown. */
    public static String getCountryName(Context context, String code) {
        String digits = code.startsWith("+") ? code.substring(1) : code;
        for (String region : java.util.Locale.getISOCountries()) {
            if (digits.equals(dialCode(region))) {
                return new Locale("", region).getDisplayCountry();
            }
        }
        return code;
    }

    private static String dialCode(String region) {
        switch (region) {
            case "CN":
                return "86";
            case "HK":
                return "852";
            case "TW":
                return "886";
            case "US":
                return "1";
            case "GB":
                return "44";
            case "DE":
                return "49";
            case "FR":
                return "33";
            case "JP":
                return "81";
            case "KR":
                return "82";
            default:
                return null;
        }
    }
}
