/*
 * Copies the columns of a provider cursor's current row into a DownloadTask and turns empty
 * strings into null. UpdateThread reuses one instance while it moves the cursor, so each fillTask
 * call reads whichever row is current.
 */
package com.lordalia.xiaoy.mgr.task;

import android.database.Cursor;
import android.text.TextUtils;

public final class TaskCursor {
	private Cursor cursor;

	public TaskCursor(Cursor cursor) {
		this.cursor = cursor;
	}

	private String getStringColumn(String column) {
		// getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so every
		// column read below must exist in the query result.
		int index = cursor.getColumnIndexOrThrow(column);
		String get = cursor.getString(index);
		// An empty column and a NULL column look the same to callers.
		return (TextUtils.isEmpty(get) ? null : get);
	}

	private Integer getIntColumn(String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}

	private Long getLongColumn(String column) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(column));
	}

	public final void fillTask(DownloadTask task) {
		// Every listed field is overwritten on each call, so values from an earlier fill do not
		// survive unless the row still holds them.
		task.id = getLongColumn("_ID");
		task.downloadUrl = getStringColumn("URL");

		task.gameId = getStringColumn("GAME_ID");
		task.name = getStringColumn("NAME");
		task.enName = getStringColumn("EN_NAME");
		task.componentId = getIntColumn("COMPONENT_ID");
		task.resourceType = getLongColumn("RESOURCE_TYPE_ID");
		task.isUpgrade = getStringColumn("IS_UPGRADE");
		task.packageName = getStringColumn("PACKAGE_NAME");

		task.path = getStringColumn("PATH");
		
		task.status = getIntColumn("STATUS");
		task.totalTime = getLongColumn("TOTAL_TIME");
		task.lastModified = getLongColumn("LAST_MODIFICATION");
		getStringColumn("CREATED_DATE");
		task.iconUrl = getStringColumn("ICON_URL");
		task.iconUrlExtend = getStringColumn("ICON_URL_EXTEND");
		task.versionName = getStringColumn("VERSION_NAME");
		task.versionCode = getIntColumn("VERSION_CODE");
		task.totalBytes = getLongColumn("TOTAL_BYTES");
		long newBytes = getLongColumn("CURRENT_BYTES");
		task.maxRetryCount = getIntColumn("MAX_RETRY_COUNT");
		task.retryCount = getIntColumn("RETRY_COUNT");
		task.etag = getStringColumn("ETAG");
		if (newBytes != task.currentBytes) {
			task.currentBytes = newBytes;
		}
		
		synchronized (this) {
			task.control = getIntColumn("CONTROL");
		}
	}
}
