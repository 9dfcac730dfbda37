package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.dialog.UpgradeDialog;

/**
 * Confirmed: the chosen game is uninstalled, or its files deleted for an emulator game.
 */
final class UninstallGameConfirm implements View.OnClickListener {
	private final DestopActivity activity;
	private final UpgradeDialog dialog;

	UninstallGameConfirm(DestopActivity activity, UpgradeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.getTopActivityName();
		dialog.dismiss();
	}
}
