package com.xy51.libcommon.util;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Swallows a back key that follows the previous one too closely (a repeating remote key).
 */
public final class BackKeyUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastBackTime;

    private BackKeyUtils() {
    }

    public static boolean handleBack(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        boolean tooSoon = now - lastBackTime < MIN_INTERVAL;
        lastBackTime = now;
        return tooSoon;
    }
}
