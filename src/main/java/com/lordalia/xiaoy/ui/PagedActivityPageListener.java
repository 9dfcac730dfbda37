package com.lordalia.xiaoy.ui;

import android.support.v4.view.at;

final class PagedActivityPageListener implements at {
	private PagedActivity activity;

	PagedActivityPageListener(PagedActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows position + 1, so position 0 reads "1/pageCount"; currentPage is set even when no label
	 * exists.
	 */
	public final void a(int position) {

		if (this.activity.pageNumber != null) {
			this.activity.pageNumber.setText((position + 1) + "/"
					+ this.activity.pageCount);

		}

		this.activity.currentPage = position;

	}

}
