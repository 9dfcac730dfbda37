/*
 * Receives the BaseResult of CheckPresenter's account-binding request, and it has no loading
 * hooks.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.BaseResult;

public interface CheckResultView {

    void renderCheckResult(BaseResult result);
}
