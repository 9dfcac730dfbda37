/*
 * Listener that, whenever the emulator category tab StringModel changes, hands its current value
 * to CoverActivity under the emulator-category key; unlike the game-category callback, it does no
 * parsing or notification.
 */
package com.lordalia.xiaoy.ui;

import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.data.model.StringModel;

final class CoverEmulatorCategoryCallback implements DataChangeListener {
	private final StringModel tabData;
	private CoverActivity activity;

	CoverEmulatorCategoryCallback(CoverActivity activity, StringModel tabData) {
		this.activity = activity;
		this.tabData = tabData;
	}

	@Override
	public final void onDataChanged() {
		CoverActivity.access$000(this.activity, "PRE_KEY_EMULATOR_CATEGORY_TAB_DATA", this.tabData.value);
	}

}
