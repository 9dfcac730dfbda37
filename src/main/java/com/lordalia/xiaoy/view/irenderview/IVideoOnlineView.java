/*
 * Renders a LiveAddress for online viewing, along with LoadDataView's loading, retry and error
 * calls.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.kklive.LiveAddress;

/**
  *    desc: 视频在线观看入口
  */

public interface IVideoOnlineView extends LoadDataView {
    void renderLiveOnline(LiveAddress liveAddress);
}
