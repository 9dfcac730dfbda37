/*
 * Renders install-necessary game data, with the BaseView loading, retry and error hooks.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;

public interface NecessaryGameView extends BaseView {
    void renderInstallNecessaryGame(InstallNecessaryGame necessaryGame);
}
