/*
 * Relays focus events from the app grid's cells. When a cell loses focus, the old cell goes to
 * ManageAppActivity through setAppListView. When a cell's focus changes, its
 * SimpleDownloadItemView gets the animated flag set to match, and the name marquee starts on gain
 * or has its stopped flag set on loss; other views are ignored.
 */
package com.lordalia.xiaoy.ui.grid;

import android.view.View;

import com.lordalia.xiaoy.ui.FocusCallback;
import com.lordalia.xiaoy.ui.ManageAppActivity;
import com.lordalia.xiaoy.ui.download.SimpleDownloadItemView;
import com.lordalia.xiaoy.view.FocusScaleLayout;

final class AppItemFocusListener implements FocusCallback {
	private AppListView listView;

	AppItemFocusListener(AppListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onFocusLost(View oldFocus) {
		((ManageAppActivity) this.listView.activity).setAppListView((FocusScaleLayout<SimpleDownloadItemView>) oldFocus);
	}

	@Override
	public final void onFocusChanged(View v, boolean hasFocus) {
		if (!(v instanceof FocusScaleLayout)) {
			return;
		} else {

			SimpleDownloadItemView downloadItemView = ((FocusScaleLayout<SimpleDownloadItemView>) v).getContentView();
			downloadItemView.animated = hasFocus;
			if (hasFocus) {
				downloadItemView.nameView.startMarquee();
			} else {
				downloadItemView.nameView.stopped = true;
			}
		}
	}

}
