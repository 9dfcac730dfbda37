/*
 * Runnable that, when run, calls resetKeySequence on the AboutActivity passed to its constructor.
 */
package com.lordalia.xiaoy.ui;

final class AboutActivityRunner implements Runnable {
	private AboutActivity activity;

	AboutActivityRunner(AboutActivity paramAboutActivity) {
		this.activity = paramAboutActivity;
	}

	@Override
	public final void run() {
		this.activity.resetKeySequence();
	}
}
