package com.lordalia.xiaoy.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps "(n/total)" beside the label in step with the game in front; page 0 is empty, so page n
 * is game n.
 */
final class DesktopPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final DestopActivity activity;

	DesktopPageChangeListener(DestopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		if (position >= 1 && position <= activity.myGames.size()) {
			activity.gameIndexView.setText("(" + position + "/" + activity.myGames.size() + ")");
		}
	}
}
