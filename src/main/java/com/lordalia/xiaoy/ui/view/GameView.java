/*
 * Renders one Game, with the BaseView loading, retry and error hooks.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.game.Game;

public interface GameView extends BaseView {
    void renderGame(Game game);
}
