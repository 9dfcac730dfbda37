/*
 * Records each selected guide page on the activity and, on page index 2 before lastPageReached is
 * set, schedules pendingTask on the main handler after one second.
 */
package com.lordalia.xiaoy.ui;

import com.lordalia.xiaoy.XYApp;

final class GuidePageScrollListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	private GuideActivity activity;

	GuidePageScrollListener(GuideActivity paramGuideActivity) {
		this.activity = paramGuideActivity;
	}

	@Override
	public final void onPageSelected(int paramInt) {
		this.activity.currentPage = paramInt;
		if ((paramInt == 2) && (!this.activity.lastPageReached)) {
			XYApp.getInstance().mainHandler.postDelayed(this.activity.pendingTask, 1000L);
		} else {
			// Any other selection cancels a task that is still pending.
			XYApp.getInstance()
        	  .mainHandler.removeCallbacks(this.activity.pendingTask);
		}
	}
}
