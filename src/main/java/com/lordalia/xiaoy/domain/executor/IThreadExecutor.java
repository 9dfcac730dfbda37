package com.lordalia.xiaoy.domain.executor;

/**
 * Executor of the use cases' background work; the same contract as the library's IThreadExecutor.
 */
public interface IThreadExecutor extends com.xy51.libcommon.executor.IThreadExecutor {
}
