/*
 * Mirrors one row of the downloads provider and decides on each sync pass whether that row's
 * transfer should start. refreshStatus first reloads the matching queue item from the provider,
 * then weighs status, control, retry counters and queue membership. Starting writes status 73 and
 * control 60 back to the row and enqueues the item in the shared DownloadQueue. A retry that is
 * not yet due sets a wake-up alarm instead. The per-instance install callback and the handler
 * carry install results back through messages.
 */
package com.lordalia.xiaoy.mgr.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.lordalia.lib.installer.InstallManager;
import com.lordalia.lib.installer.TaskBean;
import com.lordalia.lib.installer.manifest.ManifestInfo;
import com.lordalia.lib.installer.task.InstallListener;
import com.lordalia.xiaoy.mgr.DownloadManager;
import com.lordalia.xiaoy.mgr.download.DefaultDownloadExecutor;
import com.lordalia.xiaoy.mgr.download.DownloadEnvironment;
import com.lordalia.xiaoy.mgr.download.DownloadExecutor;
import com.lordalia.xiaoy.mgr.download.DownloadQueue;
import com.lordalia.xiaoy.provider.DownloadUris;
import com.lordalia.xiaoy.utils.StorageManager;

public final class DownloadTask {
	public static String tag = "Task";

	public String downloadUrl;

	public String gameId;
	public String path;

	public String name;
	public String enName;
	public String packageName;
	public int componentId = 0;
	public Long resourceType;
	public String isUpgrade;
	public String iconUrl;
	public String iconUrlExtend;
	public String versionName;
	public int versionCode;

	public InstallListener<TaskBean> callback = new InstallCallback(this);
	public InstallManager installer;

	Handler handler;

	public ManifestInfo copyInfo;

	public Context context;

	public DownloadEnvironment downloader;

	public long id;
	/**
	 * -1 until TOTAL_BYTES is filled in from the provider.
	 */
	public long totalBytes = -1L;
	public long currentBytes = 0L;
	public long lastModified;
	public int status;
	public long totalTime = 0L;
	public int control;
	public int retryCount = 0;

	public int maxRetryCount;

	public String etag;

	/**
	 * What the shared download queue runs for this row. It is read from the provider and refilled
	 * on every pass, so a running transfer sees a pause or a cancel.
	 */
	private com.lordalia.xiaoy.mgr.domain.DownloadTask queueItem;
	/**
	 * Shared by all instances and created lazily, under the class lock, when the first queue item
	 * is built.
	 */
	private static DownloadExecutor executor;

	public DownloadTask(Context context, DownloadEnvironment downloader,
			Handler handler) {
		this.context = context;
		this.downloader = downloader;
		this.handler = handler;
	}

	@Override
	public final boolean equals(Object obj) {
		boolean equal;
		if (this == obj) {
			equal = true;
		} else if ((obj != null) && (obj instanceof DownloadTask)) {
			String otherUrl = ((DownloadTask) obj).downloadUrl;
			// Two distinct instances are equal only when both downloadUrl and id match.
			equal = downloadUrl.equals(otherUrl)
					&& (id == ((DownloadTask) obj).id);
		} else {
			equal = false;
		}
		return equal;
	}

	public final Uri getUri() {
		// The row URI depends on componentId, so both componentId and id must be filled from the
		// cursor before any provider read or write.
		return ContentUris.withAppendedId(DownloadUris.getDownloadUri(componentId), id);
	}

	public final int getNetworkState() {
		// Returns 2 when there is no network info and 1 otherwise; a status 501 row with control
		// 62 restarts only on 1.
		return ((downloader.getNetworkInfo() == null) ? (2) : (1));
	}

	public final void refreshStatus(long now) {
		// Reload first, so the queue item carries the latest row values before it might be
		// enqueued.
		refreshQueueItem();
		boolean start;
		// Tasks already queued or running, and rows with status 80, are never started here.
		if (!DownloadQueue.getInstance().isQueuedOrActive(id)
				&& (status != 80)) {
			// Control 61 or 63 blocks starting whatever the status is.
			if ((control == 61) || (control == 63)) {
				start = false;
			} else if ((status != 75) && (status != 501) && (status != 506) && (control == 62)) {
				start = true;
			} else {
				switch (status) {
				case 73:
				case 75:
					start = true;
					break;
				case 74: {
					long retryTime;
					if (retryCount <= maxRetryCount) {
						// The wait grows by 3 s per retry after the first and is capped at 30 s.
						// retryCount 5 gives (5-1)*3 = 12 s after lastModified, and retryCount 12
						// gives 33, which is clamped to 30.
						int delay = (retryCount - 1) * 3;
						if (delay > 30) {
							delay = 30;
						}
						retryTime = lastModified + (delay * 1000);
					} else {
						// Out of retries, the row is rewritten to status 72 and control 60.
						// Because retryTime is then now + 5 s, the alarm below is set 5 s ahead
						// rather than the task starting now.
						ContentValues values = new ContentValues();
						values.put("STATUS", 72);
						values.put("CONTROL", 60);
						context.getContentResolver().update(getUri(), values, null, null);
						retryTime = now + 5000L;
					}
					if (retryTime <= now) {
						start = true;
						break;
					}
					/* Schedule a wake-up broadcast for when the retry delay has elapsed. */
					DownloadManager taskMgr = DownloadManager.getInstance(context);
					long wait = retryTime - now;
					if (wait >= 0L) {
						AlarmManager alarmManager = (AlarmManager) taskMgr.context.getSystemService(Context.ALARM_SERVICE);
						Intent intent = new Intent();
						intent.setAction("com.xy.wakeup_download");
						PendingIntent broadcast = PendingIntent.getBroadcast(taskMgr.context, 0, intent, 0);
						// An identical intent and request code reuse one PendingIntent, so each
						// call replaces the earlier alarm.
						alarmManager.set(AlarmManager.RTC_WAKEUP, wait + System.currentTimeMillis(), broadcast);
					}
					start = false;
					break;
				}
				case 104:
					start = false;
					break;
				case 501:
					if (control == 62) {
						start = (getNetworkState() == 1);
						break;
					}
					start = false;
					break;
				case 506:
					start = StorageManager.isExternalWritable();
					break;
				default:
					start = false;
					break;
				}
			}
		} else {
			start = false;
		}
		if (!start) {
			// A row still at status 73 but now with control 61 is dropped from the queue's pending
			// set.
			if ((status == 73) && (control == 61)) {
				DownloadQueue.getInstance().removePending(id);
			}
		} else {
			// Writes only when the row is not already at status 73 and control 60, which avoids a
			// redundant provider update.
			if ((status != 73) || (control != 60)) {
				status = 73;
				ContentValues values = new ContentValues();
				values.put("STATUS", status);
				values.put("CONTROL", 60);
				context.getContentResolver().update(getUri(), values, null, null);
			}
			// queueItem stays null if the provider never returned the row, and in that case
			// nothing is enqueued.
			if (queueItem != null) {
				DownloadQueue.getInstance().enqueue(queueItem);
			}
		}
	}

	private void refreshQueueItem() {
		Cursor cursor = context.getContentResolver().query(getUri(), null, null, null, null);
		// A null cursor or an empty result leaves any existing queueItem unchanged.
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				com.lordalia.xiaoy.mgr.domain.DownloadTask.TaskCursorReader reader = new com.lordalia.xiaoy.mgr.domain.DownloadTask.TaskCursorReader(cursor);
				// The first successful read builds the item, and later reads update that same
				// object in place.
				if (queueItem == null) {
					synchronized (DownloadTask.class) {
						if (executor == null) {
							executor = new DefaultDownloadExecutor(context.getApplicationContext());
						}
					}
					queueItem = reader.createTask(context, executor, handler);
				} else {
					reader.readInto(queueItem);
				}
			}
		} finally {
			cursor.close();
		}
	}
}
