/*
 * Receiver for EmulatorCategoryActivity that swaps the title bar background to match the
 * tab-fragment state and refreshes game status when an emulator game changes. Each of the three
 * state actions picks a drawable, rendered at 1920 by 1080 through XYApp.scaleWidth and
 * scaleHeight. The no-content and normal states also hide or show the multi-delete button, but
 * only when tab 0 is selected.
 */
package com.lordalia.xiaoy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.a;
import android.text.TextUtils;
import android.view.View;

import com.lordalia.xiaoy.R;
import com.lordalia.xiaoy.XYApp;

final class EmulatorBroadcastReceiver extends BroadcastReceiver {
	private EmulatorCategoryActivity activity;

	EmulatorBroadcastReceiver(EmulatorCategoryActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && !TextUtils.isEmpty(intent.getAction())
				&& intent.getAction().equals("tabfragment_net_error_action")) {
			// Network error: the load_error image replaces the title bar background, and the
			// button is left unchanged.
			Bitmap bitmap = a.a(this.activity.getResources(),
					R.drawable.load_error, XYApp.scaleWidth(1920), XYApp.scaleHeight(1080));
			this.activity.titleBar.getBackgroundView().setImageBitmap(bitmap);
		} else if (intent != null && !TextUtils.isEmpty(intent.getAction())
				&& intent.getAction().equals("tabfragment_no_content_action")) {

			Bitmap bitmap = a.a(this.activity.getResources(),
					R.drawable.emulator_bg1, XYApp.scaleWidth(1920), XYApp.scaleHeight(1080));
			this.activity.titleBar.getBackgroundView().setImageBitmap(bitmap);
			// INVISIBLE keeps the button's layout space, so the row does not shift.
			if (this.activity.selectedTabIndex == 0) {
				this.activity.multiDeleteButton.setVisibility(View.INVISIBLE);
			}
		} else if (intent != null && !TextUtils.isEmpty(intent.getAction())
				&& intent.getAction().equals("tabfragment_normal_action")) {

			Bitmap bitmap = a.a(this.activity.getResources(),
					R.drawable.emulator_bg, XYApp.scaleWidth(1920), XYApp.scaleHeight(1080));
			this.activity.titleBar.getBackgroundView().setImageBitmap(bitmap);
			if (this.activity.selectedTabIndex == 0) {
				this.activity.multiDeleteButton.setVisibility(View.VISIBLE);
			}

		}
		
		// This check is separate from the chain above, so it runs whatever the earlier branches
		// did; each matching broadcast starts a new GameStatusSyncTask.
		if ( intent.getAction().equals("ACTION_EMULATOR_GAME_CHANGED")) {
			GameStatusSyncTask task = new GameStatusSyncTask(activity, (byte) 0);
			task.execute();
		}
		

	}
}
