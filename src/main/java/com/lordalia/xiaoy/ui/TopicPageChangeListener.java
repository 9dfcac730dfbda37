package com.lordalia.xiaoy.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the topic screen's currentPage on the pager's selected position.
 */
final class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
	private final TopicGamesActivity activity;

	TopicPageChangeListener(TopicGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.currentPage = position;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
