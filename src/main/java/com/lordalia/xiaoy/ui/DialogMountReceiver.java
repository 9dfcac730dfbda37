package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A storage device came back while the "device removed" notice is up: the notice is no longer
 * true, so it closes.
 */
final class DialogMountReceiver extends BroadcastReceiver {
	private final UnmountDeviceActivityDialog activity;

	DialogMountReceiver(UnmountDeviceActivityDialog activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("ACTION_DEVICE_MOUNTED".equals(intent.getAction())) {
			if (activity.alertDialog != null) {
				activity.alertDialog.dismiss();
			}
			activity.finish();
		}
	}
}
