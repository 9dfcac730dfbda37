/*
 * Shows a non-cancelable alert whose title is the string resource passed as
 * NEW_INTENT_FRAGMENT_RES. A missing extra finishes the activity at once; otherwise the dialog is
 * posted 300 ms later on the app handler. The button is labelled restart, or exit when the title
 * is notes_mount_remove_all, and DialogButtonListener receives that choice. A receiver for the
 * device-mounted action stays registered from onCreate until onDestroy.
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

public class UnmountDeviceActivityDialog extends Activity {
	/**
	 * Kept in a final field so onDestroy can remove exactly this posted instance before it shows a
	 * dialog on a destroyed activity.
	 */
	private final Runnable showAlertTask = () -> showAlertDialog(this);
	AlertDialog alertDialog;
	int titleResId;
	private BroadcastReceiver mountReceiver = new DialogMountReceiver(this);

	void showAlertDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle(titleResId);
		// 所有设备都被移除时退出应用，否则重启
		boolean restart;
		if (titleResId == R.string.notes_mount_remove_all) {
			restart = false;
		} else {
			restart = true;
		}
		builder.setPositiveButton(restart ? R.string.dialog_restart : R.string.dialog_exit_app,
				new DialogButtonListener(this, restart));
		alertDialog = builder.create();
		alertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter mountFilter = new IntentFilter();
		mountFilter.addAction("ACTION_DEVICE_MOUNTED");
        XYApp.getInstance().addReceiver(mountFilter, mountReceiver);
		titleResId = getIntent().getIntExtra("NEW_INTENT_FRAGMENT_RES", -1);
		
		if(titleResId == -1){
			finish();
		} else {
			XYApp.getInstance().getHandler().postDelayed(showAlertTask, 300);
		}
	}

	@Override
	protected void onDestroy() {
		XYApp.getInstance().getHandler().removeCallbacks(showAlertTask);
        XYApp.getInstance().removeReceiver(mountReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key-down is consumed, so the back key cannot close this activity.
		return true;
	}
}
