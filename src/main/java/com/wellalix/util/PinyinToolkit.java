package com.wellalix.util;

import java.nio.charset.Charset;

/**
 * First letters of the pinyin of Chinese text, for matching what is typed on the search keyboard.
 */
public class PinyinToolkit {

    /** GB2312 area/position codes at which each initial letter starts (letters without one skipped). */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
            'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * Each Chinese character becomes the first letter of its pinyin; other characters stay as they
     * are.
     */
    public static String cn2FirstSpell(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            sb.append(firstLetter(c));
        }
        return sb.toString();
    }

    private static char firstLetter(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        if (code < STARTS[0] || code >= STARTS[STARTS.length - 1]) {
            return c;
        }
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= STARTS[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
