/*
 * Formats a Date with a caller-given SimpleDateFormat pattern, building a fresh formatter on each
 * call so calls share no formatter state.
 */
package com.lordalia.xiaoy.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter
{
    private static DateFormatter instance = new DateFormatter();

    public static DateFormatter getInstance()
    {
        return instance;
    }

    public static String formatDate(Date date, String pattern)
    {
        return new SimpleDateFormat(pattern).format(date);
    }
}
