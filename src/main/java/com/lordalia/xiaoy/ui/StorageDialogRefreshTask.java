package com.lordalia.xiaoy.ui;

/**
 * Runnable that defers showing the switch dialog until it is run.
 */
final class StorageDialogRefreshTask implements Runnable {
	private TransitionStorageActivityDialog dialog;
	
	StorageDialogRefreshTask(TransitionStorageActivityDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.dialog.showSwitchDialog(this.dialog);
	}
	
}
