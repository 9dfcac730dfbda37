package com.lordalia.xiaoy.view;

import android.view.View;

/**
 * Choosing a card ticks its game for the desktop, or unticks it when it was ticked.
 */
final class ChooseGameItemClickListener implements View.OnClickListener {
	private final ChooseGameItemLayout itemLayout;

	ChooseGameItemClickListener(ChooseGameItemLayout itemLayout) {
		this.itemLayout = itemLayout;
	}

	@Override
	public void onClick(View v) {
		if (!itemLayout.selectedItems.remove(itemLayout.gameItem)) {
			itemLayout.selectedItems.add(itemLayout.gameItem);
		}
		itemLayout.bindGameItem(itemLayout.gameItem);
	}
}
