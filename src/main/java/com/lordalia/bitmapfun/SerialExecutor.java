/*
 * Runs submitted tasks one after another, in submission order, on AsyncTask.THREAD_POOL_EXECUTOR.
 * Each task is wrapped in a SerialRunnable that calls scheduleNext when it ends. Both methods lock
 * this executor, so tasks and active change together.
 */
package com.lordalia.bitmapfun;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class SerialExecutor implements Executor {
	private ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
	private Runnable active;

	SerialExecutor() {
	}

	protected synchronized void scheduleNext() {
		if ((active = tasks.poll()) != null) {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(active);
		}
	}

	public synchronized void execute(Runnable r) {
		tasks.offer(new SerialRunnable(this, r));
		if (active == null) {
			scheduleNext();
		}
	}
}
