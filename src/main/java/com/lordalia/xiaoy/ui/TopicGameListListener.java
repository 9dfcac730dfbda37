package com.lordalia.xiaoy.ui;

import com.lordalia.xiaoy.data.model.GameListCallback;

/**
 * Once the list is in the pager, focus goes to it, so the remote's keys move through the games.
 */
final class TopicGameListListener implements GameListCallback {
	private final TopicGamesActivity activity;

	TopicGameListListener(TopicGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void deliverSuccess() {
		if (activity.gamesPager != null) {
			activity.gamesPager.requestFocus();
		}
	}
}
