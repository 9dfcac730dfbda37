package com.lordalia.xiaoy.ui;

import android.content.Intent;
import android.view.View;

/**
 * "添加": opens the screen where games are picked for the desktop.
 */
final class AddGameClickListener implements View.OnClickListener {
	private final DestopActivity activity;

	AddGameClickListener(DestopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ChooseShortCutActivity.class));
	}
}
