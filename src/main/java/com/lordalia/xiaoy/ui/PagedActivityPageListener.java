/*
 * Page listener that keeps PagedActivity's page label and currentPage in step with the ViewPager;
 * selecting position 2 with 5 pages shows 3/5.
 */
package com.lordalia.xiaoy.ui;

import android.support.v4.view.ViewPager;

final class PagedActivityPageListener extends ViewPager.SimpleOnPageChangeListener {
	private PagedActivity activity;

	PagedActivityPageListener(PagedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {

		if (this.activity.pageNumber != null) {
			this.activity.pageNumber.setText((position + 1) + "/"
					+ this.activity.pageCount);

		}

		// Updated even when no label exists, because onKeyDown pages from it.
		this.activity.currentPage = position;

	}

}
