package com.lordalia.xiaoy.data.executor;

import com.lordalia.xiaoy.domain.executor.IThreadExecutor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The shared job thread pool, under the data layer's name.
 */
@Singleton
public class JobExecutor extends com.xy51.libcommon.executor.JobExecutor implements IThreadExecutor {
    @Inject
    public JobExecutor() {
    }
}
