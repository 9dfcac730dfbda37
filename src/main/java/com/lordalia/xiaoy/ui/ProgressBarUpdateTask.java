package com.lordalia.xiaoy.ui;

import android.widget.ProgressBar;

/**
 * Same as ProgressBarUpdater: progress and maxProgress are fixed at construction and passed
 * unchanged to animateProgress.
 */
final class ProgressBarUpdateTask implements Runnable {
	private ManageDownloadActivity activity;
	private final ProgressBar progressBar;
	private final int progress;
	private final int maxProgress;

	ProgressBarUpdateTask(ManageDownloadActivity activity, ProgressBar progressBar, int progress, int maxProgress) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.progress = progress;
		this.maxProgress = maxProgress;
	}

	public final void run() {
		activity.animateProgress(this.progressBar, this.progress, this.maxProgress, false);
	}
}
