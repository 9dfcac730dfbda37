/*
 * Passes installer callbacks on to a GameDetailLayout. onPrepare and onProgress show the preparing
 * label, and onProgress also sends a percentage. onError and onSuccess restore the install label,
 * and both call refreshFocus after changing focusability. continueProcess always returns true, and
 * the other callbacks do nothing.
 */
package com.lordalia.xiaoy.view;

import android.view.View;

import com.lordalia.lib.installer.InstallBean;
import com.lordalia.lib.installer.callback.InstallCallback;
import com.lordalia.xiaoy.mgr.task.AppInfo2;

/**
 * Mirrors install state on a GameDetailLayout. The action buttons lose focusability from
 * onPrepare until onError or onSuccess.
 */
class InstallListener implements InstallCallback<InstallBean> {

	final GameDetailLayout container;
	InstallListener(GameDetailLayout container) {
		this.container = container;
	}
	@Override
	public boolean continueProcess() {
		return true;
	}

	public void notifyData() {

	}

	@Override
	public void onCancel(InstallBean bean) {


	}

	@Override
	public void onError(Integer errorCode, Throwable error, InstallBean bean) {
		container.downloadButton.setFocusable(true);
		container.downloadButton.setText("点击安装");
		container.pauseButton.setFocusable(true);
		container.cancelButton.setFocusable(true);
		container.refreshFocus();
	}

	@Override
	public void onInstallApk(InstallBean bean) {

	}

	@Override
	public void onLaunchSystemInstall(InstallBean bean) {

	}

	@Override
	public void onLoadAttributes(InstallBean bean, AppInfo2 appInfo, String attribute) {

	}

	@Override
	public void onPrepare(Boolean prepared, InstallBean bean) {
		container.downloadButton.setFocusable(false);
		container.downloadButton.setText("准备安装");
		container.pauseButton.setFocusable(false);
		container.cancelButton.setFocusable(false);
		container.refreshFocus();
	}

	@Override
	public void onProgress(Long downloaded, Long total, Long extra, Long extraTotal, InstallBean bean) {

		container.downloadButton.setText("准备安装");
		// The division is done in float. Example: 512 of 2048 gives 25. A total of 0 produces NaN
		// or Infinity, which cast to 0 or Integer.MAX_VALUE, and the extra counts are ignored.
		int progress = (int) (((float) downloaded.longValue() / total.longValue()) * 100);
		container.updateProgress(progress);
	}

	@Override
	public void onSuccess(InstallBean bean, Boolean success) {
		container.downloadButton.setFocusable(true);
		container.pauseButton.setFocusable(true);
		container.downloadButton.setText("点击安装");
		container.cancelButton.setFocusable(true);
		container.refreshFocus();
		// Only success hides the progress layout; onError leaves it as it was.
		container.progressLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void verifyComplete(InstallBean bean) {


	}
}
