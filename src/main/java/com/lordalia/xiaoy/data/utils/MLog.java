package com.lordalia.xiaoy.data.utils;

import android.util.Log;

/**
 * Short-form logger of the app; writes only while isShowLog is set.
 */
public class MLog {
    private static final String TAG = "XiaoY";
    public static boolean isShowLog = false;

    public static void v(Object msg) {
        if (isShowLog) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        if (isShowLog) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        if (isShowLog) Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        if (isShowLog) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(Object msg) {
        if (isShowLog) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        if (isShowLog) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (isShowLog) Log.e(tag, String.valueOf(msg));
    }

    public static void download(String msg) {
        if (isShowLog) Log.d("DOWNLOAD", msg);
    }
}
