/*
 * Listener that, when the category tab StringModel changes, passes its value to CoverActivity
 * under the game-category key, parses that value as a GameCategory resource list, and asks XYApp
 * to announce that category data changed.
 */
package com.lordalia.xiaoy.ui;

import com.lordalia.xiaoy.XYApp;
import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.data.model.StringModel;
import com.lordalia.xiaoy.json.DataType;
import com.lordalia.xiaoy.json.JsonResourceParser;

final class CoverCategoryCallback implements DataChangeListener {
	private final StringModel tabData;
	private CoverActivity activity;

	CoverCategoryCallback(CoverActivity activity, StringModel tabData) {
		this.activity = activity;
		this.tabData = tabData;
	}

	@Override
	public final void onDataChanged() {
		CoverActivity.access$000(this.activity, "PRE_KEY_GAME_CATEGORY_TAB_DATA", this.tabData.value);
		JsonResourceParser.parseResourceList(this.tabData.value, DataType.GameCategory, null);
		XYApp.getInstance();
		// The notification comes last, after the value has been handed over and parsed.
		XYApp.getInstance().notifyCategoryDataChanged();
	}

}
