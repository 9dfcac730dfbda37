package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;

/**
 * Renders online search results; loading and retry go through the BaseView hooks.
 */
public interface OnlineSearchView extends BaseView {
    void renderGameResultByOnlineSearch(GameResultByOnlineSearch result);
}
