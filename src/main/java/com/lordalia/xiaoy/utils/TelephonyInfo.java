/*
 * Wraps a context together with the TelephonyManager fetched from it at construction, exposing
 * both as public fields.
 */
package com.lordalia.xiaoy.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonyInfo {
	public static TelephonyInfo instance;

	public Context context;
	public TelephonyManager telephonyManager;

	public TelephonyInfo(Context context) {
		this.context = context;
		this.telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
	}
}
