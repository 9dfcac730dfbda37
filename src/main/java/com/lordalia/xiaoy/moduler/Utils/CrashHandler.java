/*
 * Installs a process-wide handler that, on any uncaught exception, logs the thread name and
 * message, prints the stack trace and asks the activity stack to restart the app with the context
 * stored by init.
 */
package com.lordalia.xiaoy.moduler.Utils;

import android.content.Context;

import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.mgr.ActivityStack;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private Context context;

    private static CrashHandler instance;

    public static CrashHandler getInstance()
    {
        if (instance == null)
        {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context)
    {
        this.context = context;
        // This replaces the JVM-wide default, so every thread without its own handler reports
        // here; init must run before a crash so that context is set.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        DebugLog.info("Crashhandler" + " uncaughtException Thread = " + thread.getName() + " Throwable = " + ex.getMessage());
        ex.printStackTrace();
        ActivityStack.getInstance().restartApp(context);
    }
}
