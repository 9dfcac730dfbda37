/*
 * Dismiss listener that takes ManageDownloadActivity out of multi-select mode whenever the dialog
 * closes, however it was closed.
 */
package com.lordalia.xiaoy.ui;

import android.content.DialogInterface;

final class ManageDownloadDismissListener implements DialogInterface.OnDismissListener {
	private ManageDownloadActivity activity;

	ManageDownloadDismissListener(ManageDownloadActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		activity.exitMultiSelect();
	}
}
