/*
 * Maps unpacking broadcasts for one tile's packageName onto that tile's state label, progress bar
 * and unPackaging flag.
 */
package com.lordalia.xiaoy.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收状态的接收器
 */
public final class DownloadStateReceiver extends BroadcastReceiver {
	private DownloadProgressItemView item;

	public DownloadStateReceiver(DownloadProgressItemView item) {
		this.item = item;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Actions are packageName plus a fixed suffix, and other actions are ignored. The progress
		// extra defaults to 0 and is shown against a max of 100.
		if (action.equals(item.packageName + "_unPackage_onProgress")) {
			// 准备安装，显示进度
			item.setState("准备安装");
			item.unPackaging = true;
			int progress = intent.getIntExtra("progress", 0);
			item.progressBar.setMax(100);
			item.progressBar.setProgress(progress);

		} else if (action.equals(item.packageName + "_unPackage_onPrepare")) {
			// 解包准备
			item.unPackaging = true;

		} else if (action.equals(item.packageName + "_unPackage_onSuccess")) {
			// 解包成功，进度条置满，并显示点击安装
			item.progressBar.setMax(100);
			// On success the bar is filled to 100 and the flag is cleared.
			item.progressBar.setProgress(100);
			item.setState("点击安装");
			item.unPackaging = false;
		}
	}
}
