/*
 * Runnable that, when run, calls StorageManager.deleteRecursively on the stored path, passing
 * null.
 */
package com.lordalia.xiaoy.mgr;

import java.io.File;

import com.lordalia.xiaoy.utils.StorageManager;

final class FileDeleteTask implements Runnable {
	private final String path;

	FileDeleteTask(String path) {
		this.path = path;
	}

	@Override
	public final void run() {
		StorageManager.deleteRecursively(new File(path), null);
	}
}
