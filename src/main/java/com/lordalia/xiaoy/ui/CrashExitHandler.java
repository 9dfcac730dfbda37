/*
 * Handles any uncaught exception by finishing the given activity and then killing the current
 * process. The exception is not passed on.
 */
package com.lordalia.xiaoy.ui;

import android.os.Process;

final class CrashExitHandler implements Thread.UncaughtExceptionHandler
{
    private BaseActivity activity;

    CrashExitHandler(BaseActivity baseActivity)
    {
        this.activity = baseActivity;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable)
    {
        this.activity.finish();
        Process.killProcess(Process.myPid());
    }
}
