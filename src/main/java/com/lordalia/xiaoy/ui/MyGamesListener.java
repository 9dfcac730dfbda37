package com.lordalia.xiaoy.ui;

import android.view.ViewTreeObserver;

/**
 * Once the desktop's games are laid out, the first one is brought to the front and focused.
 */
final class MyGamesListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final DestopActivity activity;

	MyGamesListener(DestopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.myGamesPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (!activity.myGames.isEmpty()) {
			activity.myGamesPager.setCurrentItem(1);
			activity.myGamesPager.requestFocus();
		}
	}
}
