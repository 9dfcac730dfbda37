/*
 * Click listener for the delete confirmation: it removes the download tasks whose ids are the map
 * keys and logs one analytics event per item with the app name from the map value. It then
 * dismisses the dialog if it is still showing.
 */
package com.lordalia.xiaoy.ui;

import android.view.View;

import com.lordalia.xiaoy.dialog.UpgradeDialog;
import com.lordalia.xiaoy.provider.DownloadActions;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

final class ManageDownloadConfirmListener implements View.OnClickListener {
	private final Map map;
	private final UpgradeDialog dialog;
	private ManageDownloadActivity activity;

	ManageDownloadConfirmListener(ManageDownloadActivity activity, Map map, UpgradeDialog dialog) {
		this.activity = activity;
		this.map = map;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		String[] ids = new String[map.size()];
		map.keySet().toArray(ids);
		// All ids go in one call; an empty map passes an empty array and logs nothing.
		DownloadActions.removeTasks(this.activity, ids);
		String[] removedIds = ids;
		int count = ids.length;

		for (int index = 0; index < count; ++index) {
			String id = removedIds[index];
			String appname = (String) map.get(id);
			MobclickAgent.onEvent(activity, "event_download_remove_success", appname);
		}

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

	}
}
