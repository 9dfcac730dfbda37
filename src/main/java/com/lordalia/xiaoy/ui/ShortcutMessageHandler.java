package com.lordalia.xiaoy.ui;

import android.os.Handler;
import android.os.Message;

/**
 * The cards' handler; no card sends it anything that needs the screen's attention.
 */
final class ShortcutMessageHandler extends Handler {
	private final ChooseShortCutActivity activity;

	ShortcutMessageHandler(ChooseShortCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
