package com.lordalia.xiaoy.data.utils.apache;

import java.nio.charset.Charset;

/**
 * Charset used by the codec helpers when none is given.
 */
public class Charsets {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");
}
