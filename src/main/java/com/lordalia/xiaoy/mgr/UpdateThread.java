/*
 * Runs sync passes on a background thread until no further sync is requested. Each pass first
 * takes the manager lock and clears the syncing flag, so a request that arrives mid-pass causes
 * another pass. It then holds tasksById and reconciles the in-memory tasks with every provider
 * row. Existing tasks are refilled and re-evaluated, new rows become tasks, and tasks whose rows
 * have vanished are removed. Finally it hands the manager lists of tasks to check and tasks to
 * install.
 */
package com.lordalia.xiaoy.mgr;

import android.database.Cursor;
import android.os.Process;

import com.lordalia.xiaoy.mgr.download.DownloadEnvironment;
import com.lordalia.xiaoy.mgr.task.DownloadTask;
import com.lordalia.xiaoy.mgr.task.TaskCursor;
import com.lordalia.xiaoy.provider.DownloadUris;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

final class UpdateThread extends Thread {
	private DownloadManager taskMgr;

	public UpdateThread(DownloadManager taskmgr) {
		super("TaskMgr");
		this.taskMgr = taskmgr;
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		Set<Long> idsToProcess = new HashSet<Long>();

		while (true) {
			synchronized (taskMgr) {

				// Only the thread registered in syncThread may run passes; any other thread clears
				// the registration and fails.
				if (taskMgr.syncThread != this) {

					taskMgr.syncThread = null;
					throw new IllegalStateException("multiple UpdateThreads in TaskMgr");
				} else if (!taskMgr.syncing) {
					/* When no further sync is requested, finish the update thread. */
					taskMgr.syncThread = null;

					// Leaving through the no-request exit is what marks the manager initialized.
					taskMgr.initialized = true;
					return;
				}
				/* Clear sync flag. */
				taskMgr.syncing = false;

			}

			synchronized (taskMgr.tasksById) {
				DownloadEnvironment downloader = taskMgr.downloader;
				long now = System.currentTimeMillis();
				idsToProcess.clear();
				// Starts with every known id, and ids seen in the cursor are struck off, leaving
				// those whose rows were deleted. Example: tasks 1, 2 and 3 with rows 1, 3 and 4
				// refresh 1 and 3, add 4 and remove 2.
				idsToProcess.addAll(taskMgr.tasksById.keySet());

				Cursor cursor = taskMgr.context.getContentResolver().query(
						DownloadUris.getAllDownloadsUri(), null, null, null,
						null);
				if (cursor == null) {
					// A null cursor skips the whole pass, removal included; the loop then checks
					// the syncing flag again.
					continue;
				}

				try {
					// One TaskCursor serves every row because it reads whichever row the cursor is
					// on.
					TaskCursor taskCursor = new TaskCursor(cursor);
					int idColumn = cursor
							.getColumnIndexOrThrow("_ID");
					for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
							.moveToNext()) {
						long id = cursor.getLong(idColumn);
						idsToProcess.remove(id);

						DownloadTask task = taskMgr.tasksById.get(id);
						if (task != null) {
							taskCursor.fillTask(task);
							task.refreshStatus(now);
						} else {
							DownloadManager.addTask(taskMgr, taskCursor, now);
						}
					}
				} catch (Exception e) {
					// Rows not reached were not seen, so they must not be treated as deleted.
					idsToProcess.clear();
					e.printStackTrace();
				} finally {
					cursor.close();
				}

				for (Long id : idsToProcess) {
					DownloadManager.removeTask(taskMgr, id);
				}

				ArrayList<DownloadTask> ToCheckQueue = null;
				ArrayList<DownloadTask> toInstall = null;

				for (DownloadTask task : taskMgr.tasksById.values()) {
					// A task with control 63 and any status other than 75 goes to the check list;
					// otherwise a status of 80 sends it to the install list. Each list stays null
					// when no task qualifies.
					if (task.control == 63 && task.status != 75) {
						if (ToCheckQueue == null) {
							ToCheckQueue = new ArrayList<DownloadTask>();
						}
						ToCheckQueue.add(task);
					} else if (task.status == 80) {
						if (toInstall == null) {
							toInstall = new ArrayList<DownloadTask>();
						}
						toInstall.add(task);
					}
				}

				DownloadManager.onSyncResult(taskMgr, toInstall, ToCheckQueue);
			}
		}
	}
}
