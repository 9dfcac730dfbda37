/*
 * Renders a GameDetail, plus two evaluation responses that arrive as raw JSON strings, along with
 * LoadDataView's states.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.gamedetail.GameDetail;

public interface IGameDetailView extends LoadDataView {

    void renderGameDetail(GameDetail gameDetail);

    void renderGameEvaluateLick(String jsonStr);

    void renderGameEvaluateUnLick(String jsonStr);
}
