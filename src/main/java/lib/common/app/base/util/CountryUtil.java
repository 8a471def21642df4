package lib.common.app.base.util;

import android.content.Context;

import mdb.chosecountry.country.CountryActivity;

/**
 * Country names by international dialling code, from the country chooser's list.
 */
public class CountryUtil {
    /** The country of a code such as "+86", in the phone's language; the code itself if unknown. */
    public static String getCountryName(Context context, String code) {
        String name = CountryActivity.getCountryName(code);
        return name == null ? code : name;
    }
}
