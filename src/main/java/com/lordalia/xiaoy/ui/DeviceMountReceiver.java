/*
 * Broadcast receiver for TransitionStorageActivityDialog that closes its confirm dialog and the
 * activity when a mount broadcast names a path related to StoragePaths.rootPath.
 */
package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordalia.xiaoy.StoragePaths;

final class DeviceMountReceiver extends BroadcastReceiver {
	private TransitionStorageActivityDialog dialog;
	
	DeviceMountReceiver(TransitionStorageActivityDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ACTION_DEVICE_MOUNTED")) {
			String path = intent.getStringExtra("BROADCAST_PARAMT_1");
			// Either path may be the prefix of the other: with a rootPath of /a/b, both /a and
			// /a/b/c match. A null extra is ignored.
			if (path != null && 
					(path.startsWith(StoragePaths.rootPath) || StoragePaths.rootPath.startsWith(path))) {
				// Nothing is closed unless the confirm dialog exists.
				if (this.dialog.confirmDialog != null) {
					this.dialog.confirmDialog.dismiss();
					this.dialog.finish();
				}
			}
		}	
	}
	
}
