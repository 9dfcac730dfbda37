package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A storage mounted or removed: the hub reads the storages again, leaving out the one removed
 * (its path comes in BROADCAST_PARAMT_1).
 */
final class ManageMountReceiver extends BroadcastReceiver {
	private final ManageActivity activity;

	ManageMountReceiver(ManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String removed = "ACTION_DEVICE_REMOVE".equals(intent.getAction()) ? intent.getStringExtra("BROADCAST_PARAMT_1") : null;
		activity.manageView.refresh(false, removed);
	}
}
