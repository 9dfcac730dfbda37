/*
 * Shared executors and per-task fields for background tasks. THREAD_POOL_EXECUTOR runs the work.
 * The default executor is a SerialExecutor that feeds that pool one task at a time on Honeycomb
 * and later, or a single-thread executor on earlier releases. InternalHandler reads taskInvoked
 * and sets status to FINISHED when it handles a code 1 message.
 */
package com.lordalia.bitmapfun;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTask<Params, Progress, Result> {
	private static final int CORE_POOL_SIZE = 5;

	private static final int MAXIMUM_POOL_SIZE = 128;

	private static final int KEEP_ALIVE = 1;

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		public final Thread newThread(Runnable r) {
			return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
		}
	};

	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(
			10);

	/**
	 * Up to 5 threads start before tasks queue. Once the 10-slot queue is full, threads grow to
	 * 128, and past that the oldest queued task is dropped to admit the new one.
	 */
	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

	private static Executor sDefaultExecutor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new SerialExecutor()
	: Executors.newSingleThreadExecutor(sThreadFactory);

	private static volatile Executor activeExecutor = sDefaultExecutor;

	volatile Status status;
	protected static void flushPending() {}
	AtomicBoolean taskInvoked;

	static {
		Executors.newFixedThreadPool(2, sThreadFactory);
		new InternalHandler();
	}
	
    public enum Status {
        //Indicates that the task has not been executed yet.
        PENDING,
        //Indicates that the task is running.
        RUNNING,
        //Indicates that the task has finished.
        FINISHED,
    }
}
