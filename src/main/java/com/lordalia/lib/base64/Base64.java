/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) into bytes. A static
 * block fills DECODE_TABLE, which maps each alphabet character to its 6-bit value and everything
 * else to 0xFF (read back as -1), and ENCODE_TABLE, the reverse mapping. decode strips whitespace
 * in place and checks the length. It decodes the final four-character group first to learn the
 * output size, then decodes the other groups from the start.
 */
package com.lordalia.lib.base64;

import java.util.logging.Logger;

public class Base64 {
    private static final char[] ENCODE_TABLE;

    private static final byte[] DECODE_TABLE;

    static {
        Logger.getLogger(Base64.class.getName());
        DECODE_TABLE = new byte[0xFF];
        ENCODE_TABLE = new char[64];
        for (int i = 0; i < 0xFF; i++) {
            // Every entry starts as the invalid marker; '=' keeps it, which is how decode tells
            // padding from data.
            DECODE_TABLE[i] = (byte)0xFF;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte)(i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte)(i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte)(i - '0' + 52);
        }
        DECODE_TABLE['+'] = (byte)62;
        DECODE_TABLE['/'] = (byte)63;
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char)('A' + i - 0);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char)('a' + j - 0);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char)('0' + j - 0);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';

    }

    private static boolean isPadding(byte b) {
        return b == (byte)'=';
    }

    /**
     * Decodes Base64 text, skipping whitespace. Returns null for null input.
     */
    public static final byte[] decode(final String data) {
        if (data == null) {
            return null;
        }

        final int length;
        final byte[] bytes = data.getBytes();
        // The array is compacted in place, and only its first length bytes are read afterwards.
        length = removeWhiteSpace(bytes);

        // After whitespace is removed the text must be whole groups of four, so "TWE" throws.
        if (length % 4 != 0) {
            throw new RuntimeException("error get bytes");
        }

        final int sets = length / 4;
        // Empty or all-whitespace input returns an empty array.
        if (sets == 0) {
            return new byte[0];
        }

        final byte[] retValue;
        {

            // The last group is decoded first because its padding decides the size: three bytes
            // per group, minus one for each '=' sign.
            int i = (sets - 1) * 4;
            byte b1 = DECODE_TABLE[bytes[i++]];
            byte b2 = DECODE_TABLE[bytes[i++]];
            if (b1 != -1 && b2 != -1) {

                byte b3 = DECODE_TABLE[bytes[i++]];
                byte b4 = DECODE_TABLE[bytes[i++]];
                if (b3 != -1 && b4 != -1) {
                    retValue = new byte[(sets - 1) * 3 + 3];
                    int j = (sets - 1) * 3;
                    retValue[j++] = (byte)(b1 << 2 | b2 >> 4);
                    retValue[j++] = (byte)(((b2 & 0x0F) << 4) | (((b3 >> 2) & 0x0F)));
                    retValue[j++] = (byte)(b3 << 6 | b4);
                } else if (isPadding(bytes[i - 2]) && isPadding(bytes[i - 1])) {
                    // Two '=' signs leave one byte. For "TQ==", T=19 and Q=16 give 19<<2 | 16>>4 =
                    // 77, and the low four bits of Q must be zero or the text is rejected.
                    if ((b2 & 0x0F) != 0) {
                        throw new RuntimeException("error get bytes");
                    }

                    retValue = new byte[(sets - 1) * 3 + 1];
                    int j = (sets - 1) * 3;
                    retValue[j++] = (byte)(b1 << 2 | b2 >> 4);
                } else if (!isPadding(bytes[i - 2]) && isPadding(bytes[i - 1])) {

                    // One '=' sign leaves two bytes. For "TWE=", T=19, W=22 and E=4 give 76|1 = 77
                    // and (6<<4)|1 = 97, and the low two bits of E must be zero.
                    if ((b3 & 0x03) != 0) {
                        throw new RuntimeException("error get bytes");
                    }

                    retValue = new byte[(sets - 1) * 3 + 2];

                    int j = (sets - 1) * 3;

                    retValue[j++] = (byte)(b1 << 2 | b2 >> 4);
                    retValue[j++] = (byte)(((b2 & 0x0F) << 4) | (((b3 >> 2) & 0x0F)));
                } else {
                    // Any other mix, such as '=' followed by a data character in the last two
                    // places, is rejected.
                    throw new RuntimeException("error get bytes");
                }

            } else {

                // Padding or an invalid character in the first two places of the last group is
                // never accepted.
                throw new RuntimeException("error get bytes");
            }
        }
        int j = 0;
        int i = 0;
        // Decodes every group but the last, whose bytes are already at the end of retValue; here
        // '=' counts as invalid.
        for (int n = sets - 1; n > 0; n--) {
            final byte b1 = DECODE_TABLE[bytes[i++]];
            final byte b2 = DECODE_TABLE[bytes[i++]];
            final byte b3 = DECODE_TABLE[bytes[i++]];
            final byte b4 = DECODE_TABLE[bytes[i++]];

            if (b1 != -1 && b2 != -1 && b3 != -1 && b4 != -1) {
                // Four 6-bit values pack into three bytes, split 6+2, 4+4 and 2+6 bits.
                retValue[j++] = (byte)(b1 << 2 | b2 >> 4);
                retValue[j++] = (byte)(((b2 & 0x0F) << 4) | (((b3 >> 2) & 0x0F)));
                retValue[j++] = (byte)(b3 << 6 | b4);
            } else {

                throw new RuntimeException("error get bytes");
            }
        }

        return retValue;
    }

    private static int removeWhiteSpace(byte[] data) {
        if (data == null) {
            return 0;
        }

        int newSize = 0;
        int len = data.length;

        for (int i = 0; i < len; i++) {
            byte dataS = data[i];
            // Drops space, carriage return, line feed and tab; the bytes after them shift left
            // over them.
            if (!((dataS == 0x20) || (dataS == 0x0D) || (dataS == 0x0A) || (dataS == 0x09))) {
                data[newSize++] = dataS;
            }
        }
        return newSize;
    }

}
