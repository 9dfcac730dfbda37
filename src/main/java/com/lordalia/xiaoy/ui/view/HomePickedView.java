/*
 * Renders HomePicked data, with the BaseView loading, retry and error hooks.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.main.HomePicked;

public interface HomePickedView extends BaseView{
    void renderHomePicked(HomePicked homePicked);
}
