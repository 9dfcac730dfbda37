/*
 * Runnable that leaves the cover screen: it opens GuideActivity or MainActivity depending on a
 * stored first-start flag, then finishes the cover activity.
 */
package com.lordalia.xiaoy.ui;

import android.content.Intent;

import com.lordalia.xiaoy.utils.PreferenceHelper;

final class CoverNavigationTask implements Runnable {
	private CoverActivity activity;

	CoverNavigationTask(CoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		//导航页面判断
		if (PreferenceHelper.getInstance(this.activity).getBoolean("PRE_CURRENT_VERSION_IS_FIRST_START_300", true)) {
			Intent localIntent = new Intent();
			localIntent.setClass(this.activity, GuideActivity.class);
			activity.startActivity(localIntent);
			
		} else {
			Intent localIntent = new Intent();
			localIntent.setClass(this.activity, MainActivity.class);
			activity.startActivity(localIntent);

		}

		// Finishing after startActivity in both branches means Back does not return to the cover.
		this.activity.finish();
	}

}
