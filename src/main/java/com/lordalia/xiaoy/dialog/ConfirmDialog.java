package com.lordalia.xiaoy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordalia.xiaoy.R;

/**
 * Asks the user to confirm an action: a title, a message, a confirm and a cancel button (the
 * two-button layout UpgradeDialog uses). Texts and listeners may be set before show(). Confirm
 * runs the confirm listener, or the callback's onConfirm; cancel runs the callback's onCancel, or
 * else dismisses.
 */
public class ConfirmDialog extends Dialog {

	/** Receives the two buttons' clicks, for callers that handle both. */
	public static abstract class ConfirmDialogCallback {
		protected abstract void onCancel();

		protected abstract void onConfirm();
	}

	private String titleText;
	private String messageText;
	private String confirmText;
	private String cancelText;
	private View.OnClickListener confirmListener;
	private ConfirmDialogCallback callback;

	public ConfirmDialog(Context context) {
		this(context, R.style.xy_dialog);
	}

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setTitleText(String text) {
		titleText = text;
	}

	public void setMessageText(String text) {
		messageText = text;
	}

	public void setConfirmText(String text) {
		confirmText = text;
	}

	public void setCancelText(String text) {
		cancelText = text;
	}

	public void setConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setCallback(ConfirmDialogCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_newversion);
		((TextView) findViewById(R.id.tv_tips)).setText(titleText);
		((TextView) findViewById(R.id.tv_tips_content)).setText(messageText);
		TextView confirmButton = (TextView) findViewById(R.id.tv_download);
		TextView cancelButton = (TextView) findViewById(R.id.tv_cancel);
		confirmButton.setText(confirmText);
		cancelButton.setText(cancelText);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.onClick(v);
				} else if (callback != null) {
					callback.onConfirm();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onCancel();
				} else {
					dismiss();
				}
			}
		});
		confirmButton.requestFocus();
	}
}
