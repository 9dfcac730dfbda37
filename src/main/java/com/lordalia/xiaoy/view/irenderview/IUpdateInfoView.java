/*
 * Renders UpdateInfo for an upgrade notice, along with LoadDataView's loading, retry and error
 * calls.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.update.UpdateInfo;

/**
  *    desc: 展示升级信息
  */

public interface IUpdateInfoView extends LoadDataView {
    void renderUpdateInfo(UpdateInfo updateInfo);
}
