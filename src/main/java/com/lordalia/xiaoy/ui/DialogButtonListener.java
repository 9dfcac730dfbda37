package com.lordalia.xiaoy.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordalia.xiaoy.mgr.ActivityStack;

/**
 * The notice's only button: closes every screen, then either starts the app again from its
 * launcher screen (restart) or leaves it closed (exit).
 */
final class DialogButtonListener implements DialogInterface.OnClickListener {
	private final UnmountDeviceActivityDialog activity;
	private final boolean restart;

	DialogButtonListener(UnmountDeviceActivityDialog activity, boolean restart) {
		this.activity = activity;
		this.restart = restart;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityStack.getInstance().finishAllActivities();
		if (restart) {
			Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
			if (launch != null) {
				launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				activity.startActivity(launch);
			}
		}
		activity.finish();
	}
}
