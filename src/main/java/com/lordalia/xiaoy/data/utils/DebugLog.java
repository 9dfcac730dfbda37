/*
 * Writes Android log lines whose text is prefixed with the caller's file name, line number and
 * capitalised method name, all read from the current stack. The public wrappers fix the level and
 * tag and funnel into printLog. printLog does nothing unless enabled is true, and enabled starts
 * false, so nothing is logged until setEnabled(true).
 */
package com.lordalia.xiaoy.data.utils;

import android.util.Log;

/**
 * @desc <p> Log日志类，每条日志前附带调用处的文件名、行号以及方法名</p>
 */
public class DebugLog {

    public static final String TAG = "a";
    /**
     * 是否输出日志
     */
    public static boolean enabled;
    public static String tagPrefix = "";

    /**
     * Tag used by verbose, debug, info and warn. Only a null tag falls back to the caller's file
     * name, so this empty default reaches Log unchanged.
     */
    public static String defaultTag = "";

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void verbose(Object msg) {
        printLog(1, defaultTag, msg);
    }

    public static void debug(Object msg) {
        printLog(2, defaultTag, msg);
    }

    public static void debugTagged(String tag, Object msg) {
        printLog(2, tag, msg);
    }

    public static void download(String msg) {
        printLog(2, "DOWNLOAD", msg);
    }

    public static void info(Object msg) {
        printLog(3, defaultTag, msg);
    }

    public static void infoTagged(String tag, String msg) {
        printLog(3, tag, msg);
    }

    public static void warn(Object msg) {
        printLog(4, defaultTag, msg);
    }

    /**
     * @param level 1 verbose, 2 debug, 3 info, 4 warn, 5 error
     */
    public static void printLog(int level, String subTag, Object obj) {

        if (!enabled) {
            return;
        }
        // Index 4 is a fixed depth below the stack-trace call and printLog, so it finds the right
        // caller only when printLog is reached through one of the one-line wrappers above. Calling
        // printLog directly reports the frame one level further out.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        String callingFileName = elements[4].getFileName();
        String callingMethodName = elements[4].getMethodName();
        String callingLineNumber = String.valueOf(elements[4].getLineNumber());

        if (subTag == null) {
            subTag = callingFileName;
        }

        String logContent = callingMethodName.substring(0, 1)
                .toUpperCase() + callingMethodName.substring(1);

        StringBuilder builder = new StringBuilder();
        builder.append("[ (").append(callingFileName).append(":").append(callingLineNumber).
                append(")#").append(logContent).append(" ] ");
        String msg = (obj == null ? "Log with null Object" : obj.toString());
        if (msg != null)
            builder.append(msg);
        String tag = subTag;
        // Levels outside 1 to 5 fall to default and log nothing.
        switch (level) {
            case 1:
                Log.v(tag, builder.toString());
                break;
            case 2:
                Log.d(tag, builder.toString());
                break;
            case 3:
                Log.i(tag, builder.toString());
                break;
            case 4:
                Log.w(tag, builder.toString());
                break;
            case 5:
                Log.e(tag, builder.toString());
                break;
            default:
                break;
        }
    }

}
