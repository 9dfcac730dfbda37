/*
 * Static wrappers over android.util.Log. Plain messages go under the STVLOG tag, and the developer
 * methods join a caller tag and message as "tag:msg" under the DEV tag.
 */
package com.lordalia.xiaoy.utils;

import android.util.Log;

public class Logger2 {
	public Logger2() {
	}

	public static void logInfo(String info) {
		Log.i("STVLOG", info);
	}

	public static void logDevInfo(String tag, String msg) {
		Log.i("DEV", tag + ":" + msg);
	}

	public static void logDebug(String tag, String msg, Throwable throwable) {
		Log.d("DEV", tag + ":" + msg, throwable);
	}

	public static void logError(String info) {
		Log.e("STVLOG", info);
	}

	public static void logVerbose(String info) {
		Log.v("STVLOG", info);
	}

}
