/*
 * Receives the result of one label-page request from loadLabelPage, hides the loading indicator
 * and copies every loaded item of the paginated list into a new GameRes list. The list goes to
 * bindGames together with the tab captured when the request was made, so bindGames discards a late
 * answer for a tab the user has already left.
 */
package com.lordalia.xiaoy.emulator;

import com.lordalia.xiaoy.data.model.DataChangeListener;
import com.lordalia.xiaoy.data.model.ResourcePaginatedList;
import com.lordalia.xiaoy.res.GameCategoryTabRes;
import com.lordalia.xiaoy.res.GameRes;
import com.lordalia.xiaoy.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

final class PaginatedLoadCallback implements DataChangeListener {
    private final ResourcePaginatedList paginatedList;
    private final GameCategoryTabRes tab;
    private EmulatorTabFragment fragment;

    PaginatedLoadCallback(EmulatorTabFragment fragment, ResourcePaginatedList paginatedList, GameCategoryTabRes tab) {
        this.fragment = fragment;
        this.paginatedList = paginatedList;
        this.tab = tab;
    }

    @Override
    public final void onDataChanged() {
        ((BaseActivity) fragment.getActivity()).hideLoading();
        List<GameRes> loaded = new ArrayList<>();
        for (int i = 0; i < paginatedList.getLoadedCount(); i++) {
            loaded.add((GameRes) paginatedList.getItem(i));
        }
        fragment.bindGames(loaded, tab);
    }
}
