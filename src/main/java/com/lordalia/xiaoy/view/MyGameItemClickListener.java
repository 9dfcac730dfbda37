package com.lordalia.xiaoy.view;

import android.content.Context;
import android.view.View;

import com.lordalia.xiaoy.mgr.AppManager;
import com.lordalia.xiaoy.res.GameItem;
import com.lordalia.xiaoy.res.ResourceType;
import com.lordalia.xiaoy.utils.EmulatorLauncher;

/**
 * Starts the desktop game: an arcade or FC game in its emulator, any other game as the installed
 * app it is.
 */
final class MyGameItemClickListener implements View.OnClickListener {
	private final MyGameItemLayout itemLayout;

	MyGameItemClickListener(MyGameItemLayout itemLayout) {
		this.itemLayout = itemLayout;
	}

	@Override
	public void onClick(View v) {
		GameItem game = itemLayout.getGameItem();
		Context context = v.getContext();
		if (game.getType() == ResourceType.ARCADEGAME.getCode()) {
			EmulatorLauncher.launchArcadeRom(context, game.getPath());
		} else if (game.getType() == ResourceType.FCGAME.getCode()) {
			EmulatorLauncher.launchFcRom(context, game.getPath());
		} else {
			AppManager.getInstance().launchApp(game.getPackageName());
		}
	}
}
