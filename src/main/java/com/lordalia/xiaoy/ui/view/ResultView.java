/*
 * Renders a generic BaseResult, with the BaseView loading, retry and error hooks.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.BaseResult;

public interface ResultView extends BaseView {
    void renderResult(BaseResult result);
}
