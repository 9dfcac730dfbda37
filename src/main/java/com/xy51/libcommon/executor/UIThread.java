/*
 * Implements IPostExecutionThread by returning the RxAndroid main-thread scheduler, so observers
 * run on the UI thread.
 */
package com.xy51.libcommon.executor;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class UIThread implements IPostExecutionThread {

    @Override
    public Scheduler getScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
