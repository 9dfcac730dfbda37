/*
 * Renders GameHandle data for gamepad support, along with LoadDataView's loading, retry and error
 * calls.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.manage.GameHandle;

/**
 *    desc: 游戏手柄支持展示接口
 */

public interface IGameHandleView extends LoadDataView {

    void renderSupportGameHandle(GameHandle gameHandle);
}
