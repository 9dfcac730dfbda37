/*
 * Confirms uninstalling a game. onCreate stores the package name from the intent and posts the
 * dialog to appear 300 ms later. Dismissing the dialog finishes the activity, and onDestroy
 * removes a post that is still pending.
 */
package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.dialog.UpgradeDialog;

public class UnInstallAppActivityDialog extends Activity {
	/**
	 * The lambda holds this activity, which is why onDestroy removes it from the app-wide handler.
	 */
	private final Runnable showUninstallTask = () -> showUninstallDialog(this);
	/**
	 * Package-private, so listeners in this package can read it.
	 */
	String	pendingPackage;

	final void showUninstallDialog(Context context) {

		UpgradeDialog comfirmDialog = new UpgradeDialog(context);
		comfirmDialog.setContent("你确定要卸载所选游戏？");
		comfirmDialog.setTips("提示");
		comfirmDialog.setConfirmText("卸载");
		comfirmDialog.setCancelText("取消");
		comfirmDialog.setConfirmListener(new UninstallAppConfirmListener(this, comfirmDialog));
		comfirmDialog.setOnDismissListener(dialog -> finish());
		comfirmDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pendingPackage = getIntent().getStringExtra("packageName");
		XYApp.getInstance().getHandler().postDelayed(showUninstallTask, 300L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key-down, so the activity is left only through the dialog.
		return true;
	}

	@Override
	protected void onDestroy() {
		XYApp.getInstance().getHandler().removeCallbacks(showUninstallTask);
		super.onDestroy();
	}
}
