/*
 * View driven by CinemasPresenter that shows a full Cinemas result and sets up the video label
 * from a room-list page.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.lordalia.xiaoy.adapter.VideoLiveRoomListAdapter;
import com.xy51.libcommon.entity.cinemas.Cinemas;

/**
  *    desc: 影视类目展示接口
  */

public interface ICinemasView extends LoadDataView{

    void renderCinemas(Cinemas cinemas);

    /**
     * CinemasPresenter calls this with null when the first room-list page fails to load.
     */
    void renderInitVideoLabel(VideoLiveRoomListAdapter.Page page);
}
