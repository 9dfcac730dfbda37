/*
 * Receives parse results on the handler's thread. For what = 0, it copies the task's names, URLs,
 * path, manifest base dir, size, package and version into ContentValues. It then updates the
 * downloaded record whose gameId matches the task. Messages with any other what are ignored,
 * including the -1 that InstallCallback sends on install errors.
 */
package com.lordalia.xiaoy.mgr;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lordalia.xiaoy.database.DatabaseManager;
import com.lordalia.xiaoy.mgr.task.DownloadTask;

final class ParseResultHandler extends Handler {
	private DownloadManager taskMgr;

	ParseResultHandler(DownloadManager taskmgr) {
		super();
		this.taskMgr = taskmgr;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A what of 0 must carry a DownloadTask in obj, or the handler throws instead of
			// writing a partial row.
			if (!(msg.obj instanceof DownloadTask)) {
				throw new RuntimeException("HANDLE_PARSE_YPK_SUCCESS 中的 obj类型应为 Task 类型");
			}
			DownloadManager tm = this.taskMgr;
			DownloadTask task = (DownloadTask) msg.obj;
			ContentValues values = new ContentValues();
			values.put("name", task.name);
			values.put("enName", task.enName);
			values.put("componentId", task.componentId);
			values.put("resourceType", task.resourceType);
			values.put("downloadUrl", task.downloadUrl);
			values.put("iconUrl", task.iconUrl);
			values.put("iconUrlExtend", task.iconUrlExtend);
			
			values.put("path", task.path);
			// copyInfo is non-null here because ParseTask sends what = 0 only after parsing yields
			// a non-empty baseDir.
			values.put("copyPath", task.copyInfo.baseDir);
			
			values.put("fileSize", task.totalBytes);
			// A null packageName is stored as an empty string.
			values.put("packageName", (task.packageName == null) ? "" : task.packageName);
			
			values.put("versionCode", task.versionCode);
			values.put("versionName", task.versionName);
			Context context = tm.context;
			DatabaseManager.getInstance()
					.updateDownloaded(values, "gameId=?", new String[] { task.gameId });
			break;
		default:
			break;
		}
	}
}
