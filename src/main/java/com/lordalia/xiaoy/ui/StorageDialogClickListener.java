package com.lordalia.xiaoy.ui;

import android.content.Context;
import android.content.DialogInterface;

final class StorageDialogClickListener implements DialogInterface.OnClickListener {
	private TransitionStorageActivityDialog dialog;
	private final Context context;
	
	StorageDialogClickListener(TransitionStorageActivityDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The activity finishes first, then the mode the receiver sent (1 card mounted, 2 default
		// storage gone, 3 USB mounted) picks the follow-up; other modes only close it.
		this.dialog.finish();
		if (this.dialog.messageRes == 1) {
			this.dialog.switchToInternalStorage(this.context);
		}
		else if (this.dialog.messageRes == 2) {
			this.dialog.revertToInternalStorage(this.context);
		}
		else if (this.dialog.messageRes == 3) {
			this.dialog.switchToUsbStorage(this.context);
		}
	}
}
