package com.lordalia.xiaoy.dialog;

import android.content.Context;
import android.view.View;

/**
 * The two-button dialog under the name the old manage screens use: the title is UpgradeDialog's
 * tips line and the message its content. Cancel dismisses; confirm runs the confirm listener or
 * the callback's onConfirm.
 */
public class ConfirmDialog extends UpgradeDialog {

	/** Receives the confirm click, for callers that handle it in one object. */
	public static abstract class ConfirmDialogCallback {
		protected abstract void onCancel();

		protected abstract void onConfirm();
	}

	public ConfirmDialog(Context context) {
		super(context);
	}

	/** Every caller passes R.style.xy_dialog, the theme UpgradeDialog always uses. */
	public ConfirmDialog(Context context, int theme) {
		super(context);
	}

	public void setTitleText(String text) {
		setTips(text);
	}

	public void setMessageText(String text) {
		setContent(text);
	}

	public void setCallback(final ConfirmDialogCallback callback) {
		setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onConfirm();
			}
		});
	}
}
