package com.xy51.libcommon.utils;

/**
 * Masks the middle of a phone number ("138****5678").
 */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    public static String format(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
