/*
 * Lazily created singleton that records a statistics event through StatisticsUtils and then starts
 * the target activity with an explicit Intent, optionally carrying one string extra.
 */
package com.lordalia.xiaoy.revised.utils;

import android.content.Context;
import android.content.Intent;

import com.xy51.libcommon.StatisticsUtils;

public class ActivityNavigator {

    public static ActivityNavigator instance;

    /**
     * Created on first call; the null check has no synchronization.
     */
    public static ActivityNavigator getInstance() {
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }

    private ActivityNavigator() {

    }

    public void openActivity(Context from, Class<?> to, String statisticFlag) {
        // The event is recorded before the launch, so it is logged even if starting the activity
        // fails.
        StatisticsUtils.onEvent(from, statisticFlag);
        from.startActivity(new Intent(from, to));
    }

    public void openActivityWithExtra(Context from, Class<?> to, String statisticFlag, String key, String value) {
        StatisticsUtils.onEvent(from, statisticFlag);
        Intent intent = new Intent(from, to);
        // Exactly one string extra is attached under the caller's key.
        intent.putExtra(key, value);
        from.startActivity(intent);
    }
}
