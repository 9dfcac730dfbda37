package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.view.MyGameItemLayout;

/**
 * A desktop game's tile grows with its frame while focused and shrinks back after; buttons and
 * promoted apps keep their own focus look.
 */
final class GameFocusListener implements View.OnFocusChangeListener {
	private final DestopActivity activity;

	GameFocusListener(DestopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view instanceof MyGameItemLayout) {
			if (hasFocus) {
				((MyGameItemLayout) view).getFocus();
			} else {
				((MyGameItemLayout) view).unfocus();
			}
		}
	}
}
