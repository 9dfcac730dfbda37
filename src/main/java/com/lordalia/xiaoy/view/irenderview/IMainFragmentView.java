package com.lordalia.xiaoy.view.irenderview;

import com.lordalia.xiaoy.domain.entity.main.HomePicked;

public interface IMainFragmentView extends LoadDataView {

    /**
     * Implementers also need a Context, which LoadDataView requires them to return.
     */
    void renderHomePicked(HomePicked homePicked);
}
