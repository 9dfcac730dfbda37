/*
 * Stores the given thread executor in the application's threadExecutor field.
 */
package com.lordalia.xiaoy;

import com.xy51.libcommon.executor.IThreadExecutor;

public final class AppExecutorSetter {
	public static void setExecutor(XiaoYApplication application, IThreadExecutor executor) {
		application.threadExecutor = executor;
	}
}
