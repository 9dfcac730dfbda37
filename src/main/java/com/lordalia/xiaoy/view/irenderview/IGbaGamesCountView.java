/*
 * Receives the PSP and GBA game counts as separate preformatted strings and a GbaGameLabel, along
 * with LoadDataView's loading states.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.gamelabel.GbaGameLabel;

/**
 *    desc: Gba游戏
 */

public interface IGbaGamesCountView extends LoadDataView {

    void renderPspGameCount(String countString);

    void renderGbaGameCount(String countString);

    void renderGbaPspGameLabel(GbaGameLabel gbaGameLabel);
}
