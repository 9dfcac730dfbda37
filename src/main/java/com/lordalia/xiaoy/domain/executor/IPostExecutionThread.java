/*
 * Hands out an RxJava Scheduler, keeping the concrete thread choice behind an interface.
 */
package com.lordalia.xiaoy.domain.executor;

import rx.Scheduler;

public interface IPostExecutionThread {
    Scheduler getScheduler();
}
