/*
 * Receives UpdateInfo to render, and it has no loading or retry hooks.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.update.UpdateInfo;

public interface UpdateInfoView {
    void renderUpdateInfo(UpdateInfo updateInfo);
}
