/*
 * Asks whether to uninstall and reinstall an app whose signature does not match, warning that
 * offline game progress is lost. It follows the same flow as the uninstall confirmation: a delayed
 * show, finish on dismiss and removal of the pending post in onDestroy.
 */
package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.dialog.UpgradeDialog;

public class UnInstallAppTipActivityDialog extends Activity {
	private final Runnable showReinstallTask = () -> showReinstallDialog(this);
	String	pendingPackage;

	final void showReinstallDialog(Context context) {
		UpgradeDialog confirmDialog = new UpgradeDialog(context);
		confirmDialog.setContent("应用签名不一致,是否卸载后重新安装(单机游戏会丢失当前进度数据)?");
		confirmDialog.setTips("提示");
		confirmDialog.setConfirmText("确定");
		confirmDialog.setCancelText("取消");
		// The listener gets the context passed to this method as well as the activity.
		confirmDialog.setConfirmListener(new ReinstallConfirmListener(this, confirmDialog, context));
		// Any dismissal, by either button or otherwise, ends the activity.
		confirmDialog.setOnDismissListener(dialog -> finish());
		confirmDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pendingPackage = getIntent().getStringExtra("packageName");
		// Posted on XYApp's shared handler; the runnable holds this activity until it runs or
		// onDestroy removes it.
		XYApp.getInstance().getHandler().postDelayed(showReinstallTask, 300L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	protected void onDestroy() {
		XYApp.getInstance().getHandler().removeCallbacks(showReinstallTask);
		super.onDestroy();
	}
}
