package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;

/**
 * Renders online search results; loading and retry go through the BaseView hooks. recommended is
 * true for the default (recommended) list and false for a letter search.
 */
public interface OnlineSearchView extends BaseView {
    void renderGameResultByOnlineSearch(GameResultByOnlineSearch result, boolean recommended);
}
