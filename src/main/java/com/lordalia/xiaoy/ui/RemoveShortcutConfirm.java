package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.dialog.UpgradeDialog;

/**
 * Confirmed: the chosen game's shortcut comes off the desktop.
 */
final class RemoveShortcutConfirm implements View.OnClickListener {
	private final DestopActivity activity;
	private final UpgradeDialog dialog;

	RemoveShortcutConfirm(DestopActivity activity, UpgradeDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.removeShortcutSelected();
		dialog.dismiss();
	}
}
