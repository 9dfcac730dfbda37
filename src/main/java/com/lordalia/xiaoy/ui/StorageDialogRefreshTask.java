package com.lordalia.xiaoy.ui;

/**
 * Runnable that defers access$200 on the dialog until it is run.
 */
final class StorageDialogRefreshTask implements Runnable {
	private TransitionStorageActivityDialog dialog;
	
	StorageDialogRefreshTask(TransitionStorageActivityDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		TransitionStorageActivityDialog.access$200(dialog, this.dialog);
	}
	
}
