/*
 * On the "space_no_enough" action, shows a LowSpaceDialog for the detail activity, with the
 * activity's clickListener as its go-to-clean handler. Null intents, empty actions and other
 * actions are ignored.
 */
package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lordalia.xiaoy.dialog.LowSpaceDialog;

final class SpaceNotEnoughReceiver extends BroadcastReceiver {

	private GameDetailActivity activity;
	private SpaceNotEnoughReceiver(GameDetailActivity gameDetailActivity) {
		this.activity = gameDetailActivity;
	}

	SpaceNotEnoughReceiver(GameDetailActivity gameDetailActivity, byte ignored) {
		this(gameDetailActivity);
	}

	@Override
	public final void onReceive(Context context, Intent data) {
		if (data == null || TextUtils.isEmpty(data.getAction())) {
			return;
		}
		if (data.getAction().equals("space_no_enough")) {
			// Each such broadcast replaces dataLoader with a new dialog, and the new dialog is the
			// one other code dismisses.
			activity.dataLoader = new LowSpaceDialog(activity);
			activity.dataLoader.gotoCleanListener = activity.clickListener;
			activity.dataLoader.show();
		}
	}
}
