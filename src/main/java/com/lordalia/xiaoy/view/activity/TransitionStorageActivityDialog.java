/*
 * Shows a confirmation dialog for switching the storage mode given by the intent and applies the
 * switch when the user confirms. onCreate reads both extras, registers a local mount receiver and
 * posts the dialog 300 ms later on the application handler. Confirming writes a USB-storage flag
 * to preferences and calls FileUtils.init. Any dismissal of the dialog finishes the activity. A
 * mount broadcast whose path overlaps XYConstants.DEF_DIR closes the dialog early. onDestroy
 * undoes both the posted runnable and the receiver registration.
 */
package com.lordalia.xiaoy.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.moduler.Utils.FileUtils;
import com.lordalia.xiaoy.utils.PreferenceHelper;
import com.lordalia.xiaoy.XYConstants;
import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.utils.MLog;
import com.lordalia.xiaoy.dialog.XYNormalDialog;

public class TransitionStorageActivityDialog extends Activity {
	private int titleRes;
	private int transitionModel;// 1:sdcard外置存储 2：系统内置存储 3：usb外置存储；
	private XYNormalDialog dialog;
	private Runnable showDialogRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerBroadcast();
		titleRes = getIntent().getIntExtra(
				"NEW_INTENT_RES", -1);
		transitionModel = getIntent().getIntExtra(
				"NEW_INTENT_RES2", -1);
		// -1 is the default for a missing extra, so the caller must supply both extras or creation
		// fails.
		if (titleRes == -1 || transitionModel == -1) {
			throw new IllegalArgumentException();
		}
		showDialogRunnable = new Runnable() {
			@Override
			public void run() {
				showDialog(TransitionStorageActivityDialog.this);				
			}
		};
		// The delayed runnable is kept in a field so onDestroy can cancel it and no dialog is
		// built for an already destroyed activity.
		XiaoYApplication.get().getHandler().postDelayed(showDialogRunnable,300);
	}
	
	/**
	 * Every key event is consumed here, so none reaches the activity's default handling, such as
	 * back finishing it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		XiaoYApplication.get().getHandler().removeCallbacks(showDialogRunnable);
		unregisterBroadcast();
	}

	private void showDialog(Context context) {
		final XYNormalDialog mDialog = new XYNormalDialog(context,R.style.xy_dialog);
			mDialog.setContent(context.getString(titleRes));
			mDialog.setTip("提示");
			mDialog.setRightBtnText("切换");
			mDialog.setLeftBtnText("取消");
			mDialog.setRightBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The isShowing guard makes a second click after dismissal a no-op, so the storage
				// switch runs at most once per dialog.
				if (mDialog != null && mDialog.isShowing()) {
					finish();
					MLog.d("TransitionStorageActivityDialog onClick transitionModel:"+transitionModel);
					// A transitionModel outside 1..3 switches nothing, but the dialog is still
					// dismissed below.
					if (transitionModel == 1) {
						userScardStorage(context);
					}else if (transitionModel == 2) {
						userInteriorStorage(context);
					}else if (transitionModel == 3) {						
						userUSBStorage(context);						
					}
					mDialog.dismiss();
				}
			}
			});
			// Finishing on dismiss covers every way the dialog closes, not only the confirm path.
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				} 
			});
			mDialog.show();
			dialog = mDialog;
	}

	/**
	 * Modes 1 and 2 both store false and mode 3 stores true; the flag is written before
	 * FileUtils.init(context) runs.
	 */
	private void userScardStorage(Context context) {
		PreferenceHelper.getInstance(context).putBoolean(
						"PRE_KEY_USER_USB_STOGAGE",
						false);
		FileUtils.init(context);
	}

	private void userInteriorStorage(Context context) {
		PreferenceHelper.getInstance(context).putBoolean(
						"PRE_KEY_USER_USB_STOGAGE",
						false);
		FileUtils.init(context);
	}

	private void userUSBStorage(Context context) {
		PreferenceHelper.getInstance(context).putBoolean(
						"PRE_KEY_USER_USB_STOGAGE",
						true);
		FileUtils.init(context);				
	}

	private BroadcastReceiver deviceMountChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			MLog.i("ActivityDialog deviceMountChangedReceiver onReceive :"
					+ intent.getAction());
			if (intent.getAction().equals("ACTION_DEVICE_MOUNTED")) {
				String path = intent
						.getStringExtra("BROADCAST_PARAMT_1");
				// The match works in both directions: if DEF_DIR were /a/b, a mounted path /a or
				// /a/b/c would both close the dialog.
				if (path!=null&&(path.startsWith(XYConstants.DEF_DIR)||XYConstants.DEF_DIR.startsWith(path))) {//sd卡挂在
					// dialog stays null until the delayed runnable has shown it, so a mount
					// arriving within the first 300 ms does not finish the activity.
					if (dialog!=null) {
						dialog.dismiss();
						finish();
					}
				}
			}
		}
	};

	/**
	 * Only ACTION_DEVICE_MOUNTED is registered, so onReceive sees no other action.
	 */
	private void registerBroadcast() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("ACTION_DEVICE_MOUNTED");
		XiaoYApplication
				.get()
				.registerLocalReceiver(
						iFilter,
						deviceMountChangedReceiver);
	}

	private void unregisterBroadcast() {
		XiaoYApplication
				.get()
				.unregisterLocalReceiver(
						deviceMountChangedReceiver);
	}
}
