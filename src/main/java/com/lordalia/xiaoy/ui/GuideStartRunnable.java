/*
 * Runnable that, when run, calls GuideActivity.startGuide with the activity given to its
 * constructor.
 */
package com.lordalia.xiaoy.ui;

final class GuideStartRunnable implements Runnable {
	private GuideActivity activity;

	GuideStartRunnable(GuideActivity paramGuideActivity) {
		this.activity = paramGuideActivity;
	}

	@Override
	public final void run() {
		GuideActivity.startGuide(this.activity);
	}
}
