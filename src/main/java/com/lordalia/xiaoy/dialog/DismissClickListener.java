/*
 * Click listener that dismisses the given LowSpaceDialog; that dialog installs one on its cancel
 * button.
 */
package com.lordalia.xiaoy.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private LowSpaceDialog dialog;

	DismissClickListener(LowSpaceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
