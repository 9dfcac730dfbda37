package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;

/**
 *    desc: 在线搜索展示接口
 */

public interface ISearchOnlineVeiw extends LoadDataView {

    /**
     * Implementers must also handle LoadDataView's loading, retry and error calls. recommended is
     * true for the default list and false for a keyword search.
     */
    void renderGameResultByOnlineSearch(GameResultByOnlineSearch gameResultByOnlineSearch, boolean recommended);
}
