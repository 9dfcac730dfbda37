package com.lordalia.xiaoy.emulator;

import android.view.ViewTreeObserver;

/**
 * Once the manage entries are laid out, the pager starts at the first of them (position 0 is a
 * filler).
 */
final class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final ManageFragment fragment;

	PagerLayoutListener(ManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		fragment.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		fragment.viewPager.setCurrentItem(1);
	}
}
