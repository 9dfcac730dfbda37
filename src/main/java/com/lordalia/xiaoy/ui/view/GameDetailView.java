/*
 * Renders one GameDetail, with the BaseView loading, retry and error hooks.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.gamedetail.GameDetail;

public interface GameDetailView extends BaseView {
    void renderGameDetail(GameDetail gameDetail);
}
