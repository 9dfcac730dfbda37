package com.lordalia.xiaoy.moduler.Utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes a request value for transport: Base64 of its UTF-8 bytes. Null gives "".
 */
public class EncodeUtils {

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
