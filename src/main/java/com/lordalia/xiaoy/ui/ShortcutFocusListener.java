package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.view.ChooseGameItemLayout;

/**
 * A card grows with its frame while focused and shrinks back after; the add button keeps its own
 * focus look.
 */
final class ShortcutFocusListener implements View.OnFocusChangeListener {
	private final ChooseShortCutActivity activity;

	ShortcutFocusListener(ChooseShortCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view instanceof ChooseGameItemLayout) {
			if (hasFocus) {
				((ChooseGameItemLayout) view).getFocus();
			} else {
				((ChooseGameItemLayout) view).hideFocus();
			}
		}
	}
}
