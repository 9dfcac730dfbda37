package com.lordalia.xiaoy.ui;

import android.content.DialogInterface;

/**
 * The picker dialog is all this screen shows, so closing it closes the screen.
 */
final class ShortcutDismissListener implements DialogInterface.OnDismissListener {
	private final ChooseShortCutActivity activity;

	ShortcutDismissListener(ChooseShortCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
