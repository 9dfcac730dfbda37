package com.lordalia.xiaoy.data.utils.apache;

import java.nio.charset.Charset;

public class StringUtils {

    /**
     * Constructs a new <code>String</code> by decoding the specified array of bytes using the given
     * charset.
     *
     * @param bytes
     *            The bytes to be decoded into characters
     * @param charset
     *            The {@link Charset} to encode the <code>String</code>
     * @return A new <code>String</code> decoded from the specified array of bytes using the given
     *         charset, or null if the input byte array was null.
     */
    private static String newString(final byte[] bytes, final Charset charset) {
        // new String replaces malformed byte sequences with the charset's replacement character
        // instead of throwing.
        return bytes == null ? null : new String(bytes, charset);
    }


    /**
     * Constructs a new {@code String} by decoding the specified
     * array of bytes using {@link Charsets#DEFAULT_CHARSET}.
     *
     * @param bytes
     *            The bytes to be decoded into characters
     * @return A new {@code String} decoded from the specified array
     *         of bytes, or {@code null} if
     *         the input byte array was {@code null}
     */
    public static String newString(final byte[] bytes) {
        // Null in, null out; decoding always uses Charsets.DEFAULT_CHARSET.
        return newString(bytes, Charsets.DEFAULT_CHARSET);
    }

}
