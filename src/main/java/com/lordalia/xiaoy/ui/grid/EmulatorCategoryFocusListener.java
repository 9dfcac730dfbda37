/*
 * Relays focus events from the emulator category grid. A cell that loses focus is stored in the
 * activity's gameListView field. On a focus change, the GameItemView's focused flag is set, and
 * gaining focus brings the tile to the front of its parent's children and starts the name marquee,
 * while losing it sets the marquee's stopped flag. The changed view must be a FocusScaleLayout,
 * since it is cast without a check.
 */
package com.lordalia.xiaoy.ui.grid;

import android.view.View;

import com.lordalia.xiaoy.ui.FocusCallback;
import com.lordalia.xiaoy.ui.download.GameItemView;
import com.lordalia.xiaoy.view.FocusScaleLayout;

final class EmulatorCategoryFocusListener implements FocusCallback {
	private EmulatorCategoryView listView;
	
	EmulatorCategoryFocusListener(EmulatorCategoryView listView){
		this.listView = listView;
	}

	@Override
	public final void onFocusLost(View oldFocus) {
        this.listView.activity.gameListView=(FocusScaleLayout<GameItemView>) oldFocus;
	}

	@Override
	public final void onFocusChanged(View v, boolean hasFocus) {
		GameItemView gameItemView = ((FocusScaleLayout<GameItemView>) v).getContentView();
		gameItemView.focused = hasFocus;
		if (hasFocus){
			gameItemView.bringToFront();
			gameItemView.nameView.startMarquee();
		}else{
			gameItemView.nameView.stopped = true;
		}
	}

}
