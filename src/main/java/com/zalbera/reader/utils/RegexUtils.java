package com.zalbera.reader.utils;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** Mainland China mobile number: 11 digits, "1" then 3-9. */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    /**
     * True only when the whole input is a mobile number; false for null or empty.
     */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
