/*
 * Runnable that makes the tab at a fixed position the selected tab of EmulatorCategoryActivity and
 * hands that tab, with its position, to the content fragment.
 */
package com.lordalia.xiaoy.ui;

import com.lordalia.xiaoy.res.GameCategoryTabRes;

final class EmulatorCategoryLoadTask implements Runnable {
	private final int position;
	private EmulatorCategoryActivity activity;

	EmulatorCategoryLoadTask(EmulatorCategoryActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void run() {
		// This throws if the position is out of range or if the entry is not a GameCategoryTabRes.
		activity.selectedTab = (GameCategoryTabRes) activity.tabResources.get(this.position);
		activity.contentFragment.setCategory(activity.selectedTab, this.position);
	}

}
