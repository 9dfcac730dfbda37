/*
 * Supplies an RxJava Scheduler; each implementation decides which thread it runs on.
 */
package com.xy51.libcommon.executor;

import rx.Scheduler;

public interface IPostExecutionThread {
    Scheduler getScheduler();
}
