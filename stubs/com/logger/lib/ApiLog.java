// Stand-in for a private logging library (not served): writes to android.util.Log.
package com.logger.lib;

import android.util.Log;

public final class ApiLog {
    private ApiLog() {
    }

    public static void print(String msg) {
        Log.i("ApiLog", msg);
    }
}
