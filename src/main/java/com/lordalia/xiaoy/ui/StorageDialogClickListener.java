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
		// The activity finishes first, then buttonMode picks the follow-up; modes other than 1 to
		// 3 only close it.
		this.dialog.finish();
		if (this.dialog.buttonMode == 1) {
			TransitionStorageActivityDialog.access$100(this.context);
		}
		else if (this.dialog.buttonMode == 2) {
			TransitionStorageActivityDialog.access$400(this.context);
		}
		else if (this.dialog.buttonMode == 3) {
			TransitionStorageActivityDialog.access$500(this.context);
		}
	}
}
