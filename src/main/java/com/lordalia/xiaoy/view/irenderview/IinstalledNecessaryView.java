/*
 * Renders an InstallNecessaryGame result, along with LoadDataView's loading, retry and error
 * calls.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;

/**
 *    desc: 已安装必装游戏展示接口
 */

public interface IinstalledNecessaryView extends LoadDataView {

    void renderInstallNecessaryGame(InstallNecessaryGame installNecessaryGame);
}
