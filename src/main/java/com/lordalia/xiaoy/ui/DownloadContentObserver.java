/*
 * Content observer that makes ManageDownloadActivity recount its pages whenever the observed
 * content changes.
 */
package com.lordalia.xiaoy.ui;

import android.database.ContentObserver;
import android.os.Handler;

final class DownloadContentObserver extends ContentObserver {
	private ManageDownloadActivity activity;

	public DownloadContentObserver(ManageDownloadActivity activity) {
		// A no-arg Handler binds to the Looper of the constructing thread, so onChange runs on
		// that thread.
		super(new Handler());
		this.activity = activity;
	}

	public final void onChange(boolean selfChange) {
		activity.updatePageCount();
	}
	
}
