/*
 * Formats a date with a pattern the caller passes in, through a shared singleton; a null date
 * yields the placeholder "--" instead of formatted text.
 */
package com.lordalia.xiaoy.moduler.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
    private static DateFormatUtils instance = new DateFormatUtils();
    public static DateFormatUtils getInstance() {
        return instance;
    }

    public String format(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        if (date == null)
            return "--";
        return formatter.format(date);
    }
}
