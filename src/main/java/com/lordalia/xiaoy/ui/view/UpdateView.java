/*
 * Receives UpdateInfo through updateInfo, and it does not extend BaseView.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.update.UpdateInfo;

public interface UpdateView {
    void updateInfo(UpdateInfo info);
}
