// Stand-in for the maker's SDK (not served): phone number checks.
package com.talvefen.sdk.util;

import java.util.regex.Pattern;

public class MobileUtil {
    /** Looks like a phone number: digits only, 6 to 15 of them. */
    private static final Pattern FORMAT = Pattern.compile("\\d{6,15}");
    /** A mainland China mobile number: 11 digits, 1 then 3-9. */
    private static final Pattern CHINA_MOBILE = Pattern.compile("1[3-9]\\d{9}");

    public static boolean isMobileFormat(String areaCode, String number) {
        return number != null && FORMAT.matcher(number).matches();
    }

    public static boolean isValidMobile(String areaCode, String number) {
        if (!isMobileFormat(areaCode, number)) {
            return false;
        }
        if ("+86".equals(areaCode) || "86".equals(areaCode)) {
            return CHINA_MOBILE.matcher(number).matches();
        }
        return true;
    }
}
