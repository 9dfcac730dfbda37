package com.lordalia.xiaoy.ui;

import android.view.ViewTreeObserver;

/**
 * Once the promoted apps are laid out, the strip starts at the first of them.
 */
final class RecommendListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final DestopActivity activity;

	RecommendListener(DestopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.recommendPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (!activity.recommendResources.isEmpty()) {
			activity.recommendPager.setCurrentItem(1);
		}
	}
}
