// Stand-in for a private request-signing library (not served): MD5 over the sorted parameters, the app key,
// timestamp, nonce and secret, in hex.
package com.signature.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public final class SignGenerator {
    private SignGenerator() {
    }

    public static String sign(Map<String, String> params, String appKey, String appSecret, String timestamp,
                              String nonce) throws IllegalAccessException {
        if (appKey == null || appSecret == null) {
            throw new IllegalAccessException("no app key or secret");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("appkey=").append(appKey).append("&timestamp=").append(timestamp)
                .append("&nonce=").append(nonce).append("&secret=").append(appSecret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
