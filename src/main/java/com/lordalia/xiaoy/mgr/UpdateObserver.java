package com.lordalia.xiaoy.mgr;

import android.database.ContentObserver;
import android.os.Handler;

final class UpdateObserver extends ContentObserver {
	private DownloadManager taskMgr;

	public UpdateObserver(DownloadManager taskmgr) {
		// The Handler binds to the constructing thread's looper, so onChange is delivered on that
		// thread.
		super(new Handler());
		this.taskMgr = taskmgr;
	}

	/**
	 * Requests a new sync whenever the observed content changes.
	 * 
	 * @param selfChange
	 *            whether the change was made by this observer
	 */
	@Override
	public final void onChange(boolean selfChange) {
		taskMgr.startSync(true);
	}
}
