package com.xy51.libcommon.utils;

import com.xy51.libcommon.util.DecimalUtil;

/**
 * Shows a Y-coin amount with two decimals.
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    public static String format(String number) {
        return DecimalUtil.formatTwoDecimals(number);
    }
}
