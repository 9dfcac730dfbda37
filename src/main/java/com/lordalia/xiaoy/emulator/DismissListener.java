/*
 * Rebuilds the emulator category list's pages whenever the dialog it is attached to is dismissed.
 */
package com.lordalia.xiaoy.emulator;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	private EmulatorCategoryList owner;

	DismissListener(EmulatorCategoryList emulatorCategoryList) {
		owner = emulatorCategoryList;
	}

	@Override
	public final void onDismiss(DialogInterface paramDialogInterface) {
		owner.rebuildPages();
	}
}
