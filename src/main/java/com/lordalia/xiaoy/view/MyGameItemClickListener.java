package com.lordalia.xiaoy.view;

import android.view.View;

import com.lordalia.xiaoy.mgr.AppManager;

/**
 * Starts the desktop game's app.
 */
final class MyGameItemClickListener implements View.OnClickListener {
	private final MyGameItemLayout itemLayout;

	MyGameItemClickListener(MyGameItemLayout itemLayout) {
		this.itemLayout = itemLayout;
	}

	@Override
	public void onClick(View v) {
		AppManager.getInstance().launchApp(itemLayout.getGameItem().getPackageName());
	}
}
