package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.view.AvatarItemLayout;

/**
 * Grows the focused head picture with its frame and lets the one losing focus shrink back.
 */
final class AvatarFocusListener implements View.OnFocusChangeListener {
	private final AvatarActivity activity;

	AvatarFocusListener(AvatarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			((AvatarItemLayout) view).focusIn();
		} else {
			((AvatarItemLayout) view).focusOut();
		}
	}
}
