package com.lordalia.xiaoy.moduler.Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the MD5 of "key=value" pairs in key order, joined by '&'.
 */
public class SignUtils {

    public static String sign(Map<String, String> params) throws IllegalAccessException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return Md5Utils.md5(builder.toString());
    }
}
