package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An app was installed or removed: the desktop reloads its games.
 */
final class AppChangedReceiver extends BroadcastReceiver {
	private final DestopActivity activity;

	AppChangedReceiver(DestopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("ACTION_APP_CHANGED".equals(intent.getAction())) {
			activity.showLoading();
		}
	}
}
