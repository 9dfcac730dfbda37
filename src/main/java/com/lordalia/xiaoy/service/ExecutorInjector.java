/*
 * Sets XYService's package-private executor field; without it the service skips its startup work.
 */
package com.lordalia.xiaoy.service;

import com.xy51.libcommon.executor.JobExecutor;

public final class ExecutorInjector {
    public static void setExecutor(final XYService injectee, final JobExecutor executor) {
        injectee.executor = executor;
    }
}
