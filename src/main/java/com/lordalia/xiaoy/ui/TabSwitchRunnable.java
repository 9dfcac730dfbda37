package com.lordalia.xiaoy.ui;

/**
 * Posted 200 ms after a category tab gains focus; turns the category pager to that tab's page.
 */
final class TabSwitchRunnable implements Runnable {
	private final CategoryActivity activity;
	private final int index;

	TabSwitchRunnable(CategoryActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void run() {
		if (activity.categoryFragment != null && activity.categoryFragment.viewPager != null) {
			activity.categoryFragment.viewPager.setCurrentItem(index);
		}
	}
}
