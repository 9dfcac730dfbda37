/*
 * Asks whether to switch app storage to a USB drive. onCreate registers a device-mount receiver,
 * requires two resource ids from the intent and posts showSwitchTask to run 300 ms later.
 * showSwitchDialog builds a non-cancelable dialog whose two buttons get listeners bound to this
 * activity. Each switch method writes the USB flag through PreferenceHelper and then calls
 * StorageManager.initStorage.
 */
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
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.utils.StorageManager;

public class TransitionStorageActivityDialog extends Activity {
	/**
	 * Holds the most recent dialog; each showSwitchDialog call replaces it.
	 */
	AlertDialog		confirmDialog;
	int				messageRes;
	private int		titleRes;

	private BroadcastReceiver storageReceiver = new DeviceMountReceiver(this);
	private final Runnable showSwitchTask = new StorageDialogRefreshTask(this);

	private void registerStorageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_DEVICE_MOUNTED");
		XYApp.getInstance().addReceiver(filter, storageReceiver);
	}

	final void showSwitchDialog(Context context) {
		// Back and outside touches cannot cancel the dialog; pressing either button closes it
		// after its listener runs.
		confirmDialog = new AlertDialog.Builder(context).setCancelable(false)
				.setMessage(context.getString(titleRes)).setTitle("提示")
				.setPositiveButton("切换", new StorageDialogClickListener(this, context))
				.setNegativeButton("取消", new StorageDialogCancelListener(this)).create();
		confirmDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerStorageReceiver();
		// A missing extra reads as -1, and if either one is missing onCreate throws
		// IllegalArgumentException.
		titleRes = getIntent().getIntExtra("NEW_INTENT_RES", -1);
		messageRes = getIntent().getIntExtra("NEW_INTENT_RES2", -1);
		if (titleRes == -1 || messageRes == -1)
			throw new IllegalArgumentException();
		XYApp.getInstance().getHandler().postDelayed(showSwitchTask, 300L);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending task keeps the dialog from being shown after the activity is
		// destroyed.
		XYApp.getInstance().getHandler().removeCallbacks(showSwitchTask);
		super.onDestroy();
		unregisterStorageReceiver();
	}

	final void switchToUsbStorage(Context context) {
		// The flag is written before initStorage, so that call runs with USB chosen.
		PreferenceHelper.getInstance(context).putBoolean("PRE_KEY_USER_USB_STOGAGE", true);
		StorageManager.initStorage(context);
	}

	/**
	 * The USB flag is cleared before the refresh, so the refresh sees the new value.
	 */
	final void switchToInternalStorage(Context context) {
		PreferenceHelper.getInstance(context).putBoolean("PRE_KEY_USER_USB_STOGAGE", false);
		StorageManager.initStorage(context);
	}

	final void revertToInternalStorage(Context context) {
		PreferenceHelper.getInstance(context).putBoolean("PRE_KEY_USER_USB_STOGAGE", false);
		StorageManager.initStorage(context);
	}

	private void unregisterStorageReceiver() {
		XYApp.getInstance().removeReceiver(storageReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every key-down, so back and other keys do not reach the default handling.
		return true;
	}
}
