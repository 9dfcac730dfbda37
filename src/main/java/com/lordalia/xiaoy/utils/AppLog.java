package com.lordalia.xiaoy.utils;

import android.util.Log;

/**
 * The old screens' debug log, written to logcat under one tag.
 */
public final class AppLog {
    private static final String TAG = "XiaoY";

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
