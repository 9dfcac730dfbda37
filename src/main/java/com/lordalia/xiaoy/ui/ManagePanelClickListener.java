package com.lordalia.xiaoy.ui;

import android.content.Intent;
import android.view.View;

import com.lordalia.xiaoy.ui.layout.ManageLayout;

/**
 * Opens the manage screen of the hub tile that was clicked.
 */
final class ManagePanelClickListener implements View.OnClickListener {
	private final ManageActivity activity;

	ManagePanelClickListener(ManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Class<?> screen;
		switch (v.getId()) {
		case ManageLayout.PANEL_DOWNLOAD:
			screen = ManageDownloadActivity.class;
			break;
		case ManageLayout.PANEL_APK:
			screen = ManageApkActivity.class;
			break;
		case ManageLayout.PANEL_APP:
			screen = ManageAppActivity.class;
			break;
		default:
			return;
		}
		activity.startActivity(new Intent(activity, screen));
	}
}
