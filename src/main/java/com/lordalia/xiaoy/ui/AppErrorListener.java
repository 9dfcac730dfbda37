/*
 * On a VolleyError, clears the app-wide updateInfo on the XYApp singleton and records the error as
 * lastError.
 */
package com.lordalia.xiaoy.ui;

import com.android.volley.VolleyError;
import com.lordalia.xiaoy.XYApp;

final class AppErrorListener implements com.android.volley.m {
	
	@Override
	public final void a(VolleyError paramVolleyError) {
		XYApp.getInstance().updateInfo = null;
		XYApp.getInstance().lastError = paramVolleyError;
	}
}
