/*
 * Dialog click listener that finishes TransitionStorageActivityDialog whichever button was
 * pressed, without any storage change.
 */
package com.lordalia.xiaoy.ui;

import android.content.DialogInterface;

final class StorageDialogCancelListener implements DialogInterface.OnClickListener {
	private TransitionStorageActivityDialog dialog;
	
	StorageDialogCancelListener(TransitionStorageActivityDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		this.dialog.finish();
	}
}
