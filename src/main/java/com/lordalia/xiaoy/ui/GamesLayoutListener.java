package com.lordalia.xiaoy.ui;

import android.view.ViewTreeObserver;

/**
 * Once the cards are laid out, the first one is brought to the front and focused.
 */
final class GamesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final ChooseShortCutActivity activity;

	GamesLayoutListener(ChooseShortCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.gamesPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (activity.gamesPager.getAdapter() != null && activity.gamesPager.getAdapter().getCount() > 1) {
			activity.gamesPager.setCurrentItem(1);
			activity.gamesPager.requestFocus();
		}
	}
}
