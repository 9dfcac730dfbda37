/*
 * Parses the install manifest for a finished TaskBean off the main thread. When parsing yields a
 * non-empty baseDir, it sends what = 0 with the task to the task's handler.
 */
package com.lordalia.xiaoy.mgr.task;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.lordalia.lib.installer.TaskBean;

final class ParseTask extends AsyncTask {
	private DownloadTask task;

	ParseTask(DownloadTask task) {
		super();
		this.task = task;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		TaskBean[] taskBean = (TaskBean[]) params;
		if ((taskBean != null) && (taskBean[0] != null)) {
			TaskBean tb = taskBean[0];
			// copyInfo is stored even when null, replacing any earlier value.
			task.copyInfo = task.installer.parseManifest(tb);
			if ((task.copyInfo != null)
					&& !TextUtils.isEmpty(task.copyInfo.baseDir)) {
				Message msg = task.handler.obtainMessage();
				msg.what = 0;
				msg.obj = task;
				task.handler.sendMessage(msg);
			}
		}
		return null;
	}

}
