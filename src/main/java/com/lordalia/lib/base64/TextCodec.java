package com.lordalia.lib.base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 text to bytes and back, over this package's Base64.
 */
public final class TextCodec {
    /** The bytes of base64 text. */
    public static byte[] transform(byte[] base64Text) throws UnsupportedEncodingException {
        return Base64.decode(new String(base64Text, "ISO-8859-1"));
    }

    /** The base64 text of a string's bytes in the charset. */
    public static String encode(String text, String charset) {
        return android.util.Base64.encodeToString(text.getBytes(java.nio.charset.Charset.forName(charset)), android.util.Base64.NO_WRAP);
    }
}
