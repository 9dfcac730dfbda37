package com.xy51.libcommon.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes passwords and order numbers before they are sent (Base64 of the UTF-8 text).
 */
public final class PasswordEncoder {
    private PasswordEncoder() {
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
