/*
 * Focus listener for the emulator tabs: a view that gains focus becomes the selected tab. A small
 * state machine, settled by EmulatorFocusResetTask, tells focus entering the group apart from
 * focus leaving it or moving within it.
 */
package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.XYApp;

final class EmulatorFocusChangeListener implements View.OnFocusChangeListener {
	/**
	 * Package-visible so that EmulatorFocusResetTask can read and reset them.
	 */
	EmulatorCategoryActivity activity;
	BaseActivity.FocusTyped focusState;

	EmulatorFocusChangeListener(EmulatorCategoryActivity activity) {
		this.activity = activity;
		focusState = BaseActivity.FocusTyped.NO;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.selectTab(view);
		}

		// A loss then a gain within 50 ms gives OUT_LAY then CHANGE, which is a move between tabs.
		// A lone gain gives IN_LAY, and a lone loss gives OUT_LAY.
		if (hasFocus && focusState == BaseActivity.FocusTyped.NO) {
			focusState = BaseActivity.FocusTyped.IN_LAY;
		} else if (!hasFocus && focusState == BaseActivity.FocusTyped.NO) {
			focusState = BaseActivity.FocusTyped.OUT_LAY;
		} else if (hasFocus && focusState == BaseActivity.FocusTyped.OUT_LAY) {
			focusState = BaseActivity.FocusTyped.CHANGE;
		}

		EmulatorFocusResetTask task = new EmulatorFocusResetTask(this);
		// Each call posts its own reset; the first one to run settles the state, and later ones
		// find NO and return.
		XYApp.getInstance().mainHandler.postDelayed(task, 50L);
	}
}
