/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters; null or
 * empty input returns null without hashing.
 */
package com.lordalia.xiaoy.moduler.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(String data) {
        if (data == null || data.equals(""))
            return null;

        byte[] md = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data.getBytes());
            md = md5.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return toHex(md);
    }

    public static String toHex(byte[] buffer) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xFF turns a signed byte into 0..255, and single-digit results get a
            // leading zero; for example, byte 0x0A gives "a", which is padded to "0a".
            String s = Integer.toHexString(0xFF & buffer[i]);
            sb.append(s.length() < 2 ? "0" + s : s);
        }

        return sb.toString();
    }
}
