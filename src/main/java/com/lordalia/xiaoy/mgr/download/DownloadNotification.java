/*
 * Cancels download notifications, keyed by the hash of a task name, path or key, as tasks leave
 * the active state. updateNotification checks each task in turn: paused, cancelled, waiting or
 * failed tasks are cancelled at once. For a retrying task, cancellation is put off one second and
 * carried out only by the delayed run that matches the latest retry.
 */
package com.lordalia.xiaoy.mgr.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.download.Downloads;
import com.lordalia.xiaoy.mgr.domain.Task;

import java.util.Collection;

/**
 * This class handles the notifications of ongoing downloads, cancelling them
 * when a download is paused, canceled, waiting, failed or retrying.
 */
public class DownloadNotification {
	public static final int NOTIFICATION_UID = 383034032;
	public static final Bitmap defaultIcon = BitmapFactory.decodeResource(
			XiaoYApplication.get().getResources(), R.mipmap.xy_icon);

	/**
	 * Reset to -1 whenever a notification is cancelled.
	 */
	private int oldPercent = -1;
	private int retryFlag = 0;
	private int retryFlag2 = retryFlag + 1;
	
	private SystemFacade mSystemFacade;

	public DownloadNotification(SystemFacade systemFacade, Context context) {
		mSystemFacade = systemFacade;
	}

	/**
	 * Update the notification ui.
	 * 
	 * @param downloadQueueFill
	 *            true 表示等待队列已满
	 */
	public synchronized void updateNotification(Collection<Task> updates,
			boolean downloadQueueFill) {

		for (Task download : updates) {
			updateActiveNotification(download, false);
			updateCompletedNotification(download);
			updataNotification(download, downloadQueueFill);

		}
	}

	private void updataNotification(Task download, boolean downloadQueueFill) {
		if (Downloads.Impl.isPauseOrCanceled(download.mStatus,
				download.mControl)
				|| Downloads.Impl.isWaiting(download.mStatus)
				|| Downloads.Impl.hasError(download.mStatus)) {
			// mName must be non-null because its hashCode is the notification id.
			mSystemFacade.cancelNotification(download.mName.hashCode());
			oldPercent = -1;
		} else if (Downloads.Impl.isRetry(download.mStatus)) {
			retryCancleNotification(download.mName);
		}

		else if (!downloadQueueFill
				&& Downloads.Impl.isResume(download.mStatus, download.mControl)) {
			updateActiveNotification(download, true);
		}
	}

	/**
	 * Example: two calls inside one second raise retryFlag to 2 while retryFlag2 is 1. The first
	 * delayed run only lifts retryFlag2 to 2, and the second finds the two equal, cancels the
	 * notification and resets both.
	 */
	private void retryCancleNotification(final String name) {

		retryFlag++;

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (retryFlag == retryFlag2) {

					mSystemFacade.cancelNotification(name.hashCode());
					oldPercent = -1;
					retryFlag = 0;
					retryFlag2 = retryFlag + 1;
				} else {
					retryFlag2++;
				}

			}
		};

		XiaoYApplication.get().getHandler().postDelayed(runnable, 1000);

	}

	private void updateActiveNotification(Task download, boolean isResume) {
	}

	private void updateCompletedNotification(Task download) {
	}

	/**
	 * Each argument is cancelled by its own hashCode and skipped when null.
	 */
	public void clearDownloadNotification(String path, String key) {
		if (path != null) {
			mSystemFacade.cancelNotification(path.hashCode());
		}

		if (key != null) {
			mSystemFacade.cancelNotification(key.hashCode());
		}

		MLog.i("clearDownloadNotification : " + key + path);
	}
}
