package com.lordalia.xiaoy.ui;

import android.view.View;

/**
 * A category tab that gains focus becomes the selected tab.
 */
final class TabFocusChangeListener implements View.OnFocusChangeListener {
	private final CategoryActivity activity;

	TabFocusChangeListener(CategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.selectTab(view);
		}
	}
}
