package com.lordalia.xiaoy.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.dialog.ConfirmDialog;
import com.lordalia.xiaoy.utils.PrefsHelper;
import com.lordalia.xiaoy.utils.StorageUtils;

/**
 * Hosts a confirm dialog offering to switch the storage location. The activity consumes key
 * presses itself.
 */
public class TransitionStorageActivityDialog extends Activity {
	AlertDialog		confirmDialog;
	int				messageRes;
	private int		titleRes;

	private BroadcastReceiver storageReceiver = new DeviceMountReceiver(this);

	private void registerStorageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_DEVICE_MOUNTED");
		XYApp.getInstance().registerAppReceiver(filter, storageReceiver);
	}

	final void showSwitchDialog(Context context) {
		ConfirmDialog confirmDialog = new ConfirmDialog(context, R.style.xy_dialog);
		confirmDialog.setMessageText(context.getString(titleRes));
		confirmDialog.setTitleText("提示");
		confirmDialog.setConfirmText("切换");
		confirmDialog.setCancelText("取消");
		confirmDialog.setOnConfirmClickListener(new StorageSwitchConfirmListener(this, confirmDialog, context));
		confirmDialog.setOnDismissListener(new StorageDialogDismissListener(this));
		confirmDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerStorageReceiver();
		titleRes = getIntent().getIntExtra("NEW_INTENT_RES", -1);
		messageRes = getIntent().getIntExtra("NEW_INTENT_RES2", -1);
		// Both resource extras are required. -1 marks a missing extra, and the activity throws
		// instead of showing the dialog.
		if (titleRes == -1 || messageRes == -1)
			throw new IllegalArgumentException();
		// The dialog is posted 300 ms later on the app handler rather than shown directly.
		XYApp.getInstance().getHandler().postDelayed(new StorageDialogDelayTask(this), 300L);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterStorageReceiver();
	}

	/**
	 * The USB flag is written before the refresh, so the refresh sees the new value.
	 */
	final void switchToUsbStorage(Context context) {
		PrefsHelper.getInstance(context).putBoolean("PRE_KEY_USER_USB_STOGAGE", true);
		StorageUtils.refreshDefaultLocation(context);
	}

	/**
	 * Here the refresh runs while the flag still holds its previous value. The flag is cleared
	 * only afterwards.
	 */
	final void switchToInternalStorage(Context context) {
		StorageUtils.refreshDefaultLocation(context);
		PrefsHelper.getInstance(context).putBoolean("PRE_KEY_USER_USB_STOGAGE", false);
	}

	final void revertToInternalStorage(Context context) {
		PrefsHelper.getInstance(context).putBoolean("PRE_KEY_USER_USB_STOGAGE", false);
		StorageUtils.refreshDefaultLocation(context);
	}

	private void unregisterStorageReceiver() {
		XYApp.getInstance().unregisterAppReceiver(storageReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key reaching the activity is consumed, so back does not close it.
		return true;
	}
}
