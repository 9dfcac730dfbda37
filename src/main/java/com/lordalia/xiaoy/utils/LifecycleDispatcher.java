package com.lordalia.xiaoy.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the old screens' lifecycle: which of them are alive and which one was resumed last.
 */
public final class LifecycleDispatcher {
    private static LifecycleDispatcher instance;

    private final List<Activity> created = new ArrayList<>();
    private Activity resumed;

    public static synchronized LifecycleDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new LifecycleDispatcher();
        }
        return instance;
    }

    public void onActivityCreated(Activity activity) {
        created.add(activity);
    }

    public void onActivityResumed(Activity activity) {
        resumed = activity;
    }

    public void onActivityDestroyed(Activity activity) {
        created.remove(activity);
        if (resumed == activity) {
            resumed = null;
        }
    }
}
