package com.xy51.libcommon.util;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Formats amounts with two decimals ("12.50").
 */
public final class DecimalUtil {
    private DecimalUtil() {
    }

    public static String formatTwoDecimals(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public static String formatTwoDecimals(String value) {
        if (value == null || value.trim().length() == 0) {
            return formatTwoDecimals(0d);
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
