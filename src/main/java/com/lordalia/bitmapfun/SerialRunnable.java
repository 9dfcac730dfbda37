/*
 * Wraps one task for SerialExecutor and, in a finally block, starts the next queued task even when
 * this one throws.
 */
package com.lordalia.bitmapfun;

final class SerialRunnable implements Runnable{
	private SerialExecutor serial;
	private final Runnable runnable;
	SerialRunnable(SerialExecutor serial, Runnable r){
		this.serial = serial;
		this.runnable = r;
	}
	public final void run() {
		try{
			runnable.run();
		}
		finally{
			serial.scheduleNext();
		}
		
	}
}
