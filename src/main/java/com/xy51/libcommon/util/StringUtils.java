/*
 * Helpers that measure a string's display width, cut a string by that width, and mask phone
 * numbers.
 */
package com.xy51.libcommon.util;

import android.text.TextUtils;

public class StringUtils {
    // 非ASCII字符按两个长度计算
    public static int measureDisplayLength(String str){
        if (TextUtils.isEmpty(str)) return 0;
        int length=0;
        // Counts UTF-16 chars, so a surrogate pair counts 4; "ab中" gives 1+1+2 = 4.
        for (int i=0;i<str.length();i++){
            char item=str.charAt(i);
            if (item<0x80){
                length++;
            }else {
                length+=2;
            }
        }
        return length;
    }

    public static String truncate(int maxLength,String source){
        if (TextUtils.isEmpty(source)||maxLength<=0) return source;
        StringBuilder builder=new StringBuilder();
        int Length=0;
        for (int i=0;i<source.length();i++){
            char item=source.charAt(i);
            if (item<0x80){
                Length++;
            }else {
                Length+=2;
            }
            // Length only grows, so appending stops for good once past the limit; the "..." is not
            // counted. maxLength 3, "a中b" runs 1, 3, 4 and returns "a中...".
            if (Length<=maxLength)
                builder.append(item);
        }
        if (Length>maxLength){
            return builder.append("...").toString();
        }else {
            return source;
        }
    }

    public static String maskPhoneNumber(String phone){
       if (TextUtils.isEmpty(phone)) return phone;
       if (phone.length()!=11) return phone;
       // Only 11-char input reaches here; chars at index 3 to 6 are masked.
       String mask=phone.substring(3,7);
       // replace() swaps every occurrence of those four chars: "13812345678" becomes
       // "138****5678".
       return phone.replace(mask,"****");
    }
}
