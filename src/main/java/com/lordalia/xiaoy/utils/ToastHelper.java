/*
 * Shows custom-layout toasts near the bottom of the screen and suppresses repeats of the same
 * message. A resource id can reappear only after more than 2 seconds and a string after more than
 * 3 seconds, with times kept per key in one map. The single instance keeps the context from the
 * first getInstance call for all later toasts.
 */
package com.lordalia.xiaoy.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;

import java.util.HashMap;

public final class ToastHelper {
	private static ToastHelper instance;
	/**
	 * Keys are boxed resource ids or Strings, so an id never matches a string. Entries are never
	 * removed.
	 */
	private HashMap<Object, Long> lastShownTimes = new HashMap();
	private Context context;

	private ToastHelper(Context context) {
		this.context = context;
	}

	public static ToastHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ToastHelper(context);
		}

		return instance;
	}

	public final void showToast(int messageRes, int duration) {
		// A message shown at t=0 is skipped at 1500 ms and shown again at 2001 ms, because the gap
		// must exceed 2000.
		if ((this.lastShownTimes.get(messageRes) == null)
				|| (System.currentTimeMillis() - this.lastShownTimes.get(messageRes).longValue() > 2000L)) {
			View toastView = LayoutInflater.from(this.context).inflate(R.layout.toast, null);
			((TextView) toastView.findViewById(R.id.message)).setText(messageRes);
			Toast toast = new Toast(this.context);
			toast.setDuration(duration);
			// The 120 offset is scaled by XYApp.scaleWidth and then used as the distance from the
			// bottom edge.
			toast.setGravity(Gravity.BOTTOM, 0, XYApp.scaleWidth(120));
			// This overrides the duration argument, so every toast is LENGTH_LONG.
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(toastView);
			toast.show();
			// The time is stored only when a toast is shown, so suppressed calls do not extend the
			// window.
			this.lastShownTimes.put(messageRes, Long.valueOf(System.currentTimeMillis()));
		}
	}

	public final void showToast(String message, int duration) {
		if ((this.lastShownTimes.get(message) == null)
				|| (System.currentTimeMillis() - this.lastShownTimes.get(message).longValue() > 3000L)) {
			View toastView = LayoutInflater.from(this.context).inflate(R.layout.toast, null);
			((TextView) toastView.findViewById(R.id.message)).setText(message);
			Toast toast = new Toast(this.context);
			toast.setDuration(duration);
			toast.setGravity(Gravity.BOTTOM, 0, XYApp.scaleWidth(120));
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(toastView);
			toast.show();
			this.lastShownTimes.put(message, Long.valueOf(System.currentTimeMillis()));
		}
	}
}
