/*
 * Listens to the installer for one DownloadTask and acts on only two events. onFinish hands the
 * TaskBean to a background ParseTask whether or not success is true. onError posts a message to
 * the task's handler with what = -1 and the task as obj. Every other callback does nothing, and
 * isReady always reports true.
 */
package com.lordalia.xiaoy.mgr.task;

import android.os.Message;

import com.lordalia.lib.installer.TaskBean;
import com.lordalia.lib.installer.manifest.ManifestInfo;
import com.lordalia.lib.installer.task.InstallListener;

final class InstallCallback implements InstallListener<TaskBean> {
	private DownloadTask task;

	InstallCallback(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final boolean isReady() {
		return true;
	}

	@Override
	public final void onPrepare(TaskBean taskBean) {
		;
	}

	@Override
	public final void onStart(Boolean success, TaskBean taskBean) {
		;
	}
	
	@Override
	public final void onVerified(TaskBean taskBean) {
		;
	}
	
	@Override
	public final void onLaunchInstaller(TaskBean taskBean) {
		;
	}
	
	@Override
	public final void onProgress(Long bytesCopied, Long bytesTotal, Long speed,
			Long duration, TaskBean taskBean) {
		;
	}

	@Override
	public final void onExtracted(TaskBean taskBean, ManifestInfo manifestInfo,
			String path) {
	}

	@Override
	public final void onFinish(TaskBean taskBean, Boolean success) {
		new ParseTask(task).execute(new TaskBean[] { taskBean });
	}

	@Override
	public final void onComplete(TaskBean taskBean) {
	}

	@Override
	public final void onError(Integer errorDescription, Throwable throwable,
			TaskBean taskBean) {
		Message msg = task.handler.obtainMessage();
		msg.what = -1;
		msg.obj = task;
		task.handler.sendMessage(msg);
	}
}
