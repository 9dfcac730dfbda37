/*
 * When flashPicRequest delivers data, starts a SplashDownloadTask for the MainActivity and passes
 * the raw response text as its single argument.
 */
package com.lordalia.xiaoy.ui;

import com.lordalia.xiaoy.data.model.DataChangeListener;

final class UpdateCheckCallback implements DataChangeListener {
	private MainActivity activity;

	UpdateCheckCallback(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	@Override
	public final void onDataChanged() {
		String jsonString = this.activity.flashPicRequest.responseData;
		new SplashDownloadTask(this.activity, (byte) 0).execute(new String[] { jsonString });
	}
}
