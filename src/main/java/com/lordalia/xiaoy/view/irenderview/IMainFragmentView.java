/*
 * Renders HomePicked data for the main fragment, along with LoadDataView's loading, retry and
 * error calls.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.main.HomePicked;

public interface IMainFragmentView extends LoadDataView {

    void renderHomePicked(HomePicked homePicked);
}
