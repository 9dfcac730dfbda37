package com.xy51.libcommon.util;

import java.util.regex.Pattern;

/**
 * Input checks for the login, register and ID-card forms.
 */
public final class StringValidator {
    private StringValidator() {
    }

    public static boolean matchesPattern(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }

    public static boolean isPhoneNumber(CharSequence input) {
        return matchesPattern("^1\\d{10}$", input);
    }

    public static boolean isChineseOnly(CharSequence input) {
        return matchesPattern("^[\\u4e00-\\u9fa5]+$", input);
    }

    public static boolean isIdCardNumber(CharSequence input) {
        return matchesPattern("^(\\d{15}|\\d{17}[\\dXx])$", input);
    }
}
