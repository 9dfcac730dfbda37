// Stand-in for Umeng's internal logger MLog (library not served): writes to android.util.Log.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public final class MLog {
    private MLog() {
    }

    public static void d(String msg) {
        Log.d("MLog", msg);
    }
}
