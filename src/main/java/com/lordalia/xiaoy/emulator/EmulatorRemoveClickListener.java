/*
 * Handles the remove button of the emulator category list in two steps. The first click enters
 * multi-select mode, and the next click asks to confirm removal of the activity's games list.
 */
package com.lordalia.xiaoy.emulator;

import android.view.View;

import com.lordalia.xiaoy.res.GameRes;
import com.lordalia.xiaoy.ui.EmulatorCategoryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class EmulatorRemoveClickListener implements View.OnClickListener {
	private EmulatorCategoryList owner;

	EmulatorRemoveClickListener(EmulatorCategoryList categoryList) {
		owner = categoryList;
	}

	@Override
	public final void onClick(View view) {
		if (!owner.multiSelectMode) {
			// Without pages there is nothing to select, so neither the mode nor the logged event
			// happens.
			if (owner.getPages() == null) {
				return;
			}
			EmulatorCategoryList.enterMultiSelectMode(owner);
			EmulatorCategoryList.onRemoveCompleted(owner);
		} else {
			EmulatorCategoryActivity ea = owner.activity;
			List<GameRes> items = ea.games;
			EmulatorCategoryList.confirmRemoveSelected(owner, items);
		}

		MobclickAgent.onEvent(owner.activity,
				"click_emulatory_game_remove");
	}
}
