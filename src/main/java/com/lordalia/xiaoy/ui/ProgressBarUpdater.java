/*
 * Runnable that, when run, has ManageDownloadActivity animate a given ProgressBar to a progress
 * and maximum fixed at construction, passing false as the last argument.
 */
package com.lordalia.xiaoy.ui;

import android.widget.ProgressBar;

final class ProgressBarUpdater implements Runnable {
	private ManageDownloadActivity activity;
	private final ProgressBar progressBar;
	private final int progress;
	private final int maxProgress;

	ProgressBarUpdater(ManageDownloadActivity activity, ProgressBar progressBar, int progress, int maxProgress) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.progress = progress;
		this.maxProgress = maxProgress;
	}

	public final void run() {
		activity.animateProgress(this.progressBar, this.progress, this.maxProgress, false);
	}
}
