// Stand-in for a private logging library (not served): writes to android.util.Log.
package com.applog.core;

import android.util.Log;

public final class ApiLog {
    private ApiLog() {
    }

    public static void debug(String msg) {
        Log.d("ApiLog", msg);
    }
}
