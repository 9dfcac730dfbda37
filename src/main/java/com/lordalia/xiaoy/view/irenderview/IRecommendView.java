/*
 * Renders a loaded Recommend result, along with LoadDataView's loading, retry and error calls.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.recommend.Recommend;

/**
  *    desc: 推荐类
  */

public interface IRecommendView extends LoadDataView {
    void renderRecommend(Recommend topic);
}
