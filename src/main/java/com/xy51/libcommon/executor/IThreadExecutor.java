/*
 * Executor subtype that adds no methods, so implementations supply only execute.
 */
package com.xy51.libcommon.executor;

import java.util.concurrent.Executor;

public interface IThreadExecutor extends Executor {
}
