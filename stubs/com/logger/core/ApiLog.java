// Stand-in for a private logging library (not served): writes to android.util.Log.
package com.logger.core;

import android.util.Log;

public final class ApiLog {
    private ApiLog() {
    }

    public static void debug(String msg) {
        Log.d("ApiLog", msg);
    }

    public static void info(String msg) {
        Log.i("ApiLog", msg);
    }
}
