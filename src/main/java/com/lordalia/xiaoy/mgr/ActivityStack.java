/*
 * Keeps a process-wide stack of activities in the order they were added, so other code can find
 * the newest one, finish them all at once, or finish them after optionally scheduling a relaunch.
 * Activities add and remove themselves, and the top is the most recently added one still held.
 * restartApp sets its alarm before calling finishAllActivities, so the relaunch fires after the
 * current screens are gone.
 */
package com.lordalia.xiaoy.mgr;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.data.utils.DebugLog;

import java.util.Stack;

public class ActivityStack {
    /**
     * Built once by getInstance and kept for the life of the process.
     */
    private static ActivityStack instance;

    private Stack<Activity> activityStack;

    private ActivityStack() {
        activityStack = new Stack<>();
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each building an instance.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity getTopActivity() {
        // peek gives the most recently added entry; the empty check returns null instead of
        // letting peek throw EmptyStackException.
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    /**
     * Finishes each non-null entry from oldest to newest, then empties the stack so getTopActivity
     * returns null afterwards.
     */
    public void finishAllActivities() {
        DebugLog.info("===========>>>> finishAllActivity activityStack: " + activityStack.size());
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public void restartApp(Context context) {
        try {
            // The relaunch is scheduled only when XYConstants.TRIGGER_ERROR is set, as a screen
            // does before it throws on purpose, 1000 ms ahead on the RTC clock, which does not
            // wake the device. Activities are finished in either case.
            if (XYConstants.TRIGGER_ERROR) {
                Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                i.setAction(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With request code 0 and FLAG_UPDATE_CURRENT, a repeat call updates the same
                // pending intent rather than adding a second one.
                PendingIntent restartIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
                DebugLog.info("===========>>> 主动异常 重新启动APP");
            } else {
                DebugLog.info("===========>>> 未知触发异常 不用重新启动APP");
            }
            finishAllActivities();
        } catch (Exception e) {
            // An exception thrown before the last step of the try, such as from a null launch
            // intent at setAction, also skips finishAllActivities.
            e.printStackTrace();
        }
    }
}
