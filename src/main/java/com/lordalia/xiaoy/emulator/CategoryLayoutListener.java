package com.lordalia.xiaoy.emulator;

import android.view.ViewTreeObserver;

/**
 * Once the category pager is laid out, turns it to the page of the tab the screen opened with.
 */
final class CategoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final CategoryFragment fragment;

	CategoryLayoutListener(CategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout() {
		if (fragment.viewPager != null) {
			fragment.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			fragment.viewPager.setCurrentItem(fragment.pageIndex, false);
		}
	}
}
