package com.lordalia.xiaoy.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The installed apps have been loaded: the desktop shows its games, and the promoted apps are
 * asked for if they were not yet.
 */
final class GameRefreshHandler extends Handler {
	private final DestopActivity activity;

	GameRefreshHandler(DestopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showLoading();
		if (activity.recommendResources.isEmpty()) {
			activity.loadPromotionData();
		}
	}
}
