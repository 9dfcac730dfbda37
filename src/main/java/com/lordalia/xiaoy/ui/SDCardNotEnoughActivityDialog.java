/*
 * Shows a dialog saying storage is too low to install and offering to go clean up apps, in an
 * activity with no layout of its own. onCreate posts the dialog 300 ms later on the application
 * handler, onDestroy removes that post, and dismissing the dialog finishes the activity.
 */
package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.dialog.UpgradeDialog;

/**
 * 存储空间不足提示框
 */
public class SDCardNotEnoughActivityDialog extends Activity {
	private final Runnable showClearTask = () -> showClearDialog(this);

	final void showClearDialog(Context context) {

		UpgradeDialog dialog = new UpgradeDialog(context);
		dialog.setContent("存储空间不足,无法安装,是否前往清理应用?");
		dialog.setTips("提示");
		dialog.setConfirmText("去清理");
		dialog.setCancelText("取消");
		dialog.setConfirmListener(new ClearStorageListener(this, dialog));
		dialog.setOnDismissListener(d -> finish());
		dialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		XYApp.getInstance().getHandler().postDelayed(showClearTask, 300);
	}

	@Override
	protected void onDestroy() {
		XYApp.getInstance().getHandler().removeCallbacks(showClearTask);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed here, back included.
		return true;
	}
}
