package com.lordalia.xiaoy.domain.entity.update;

/**
 * App update answer; the same entity as com.xy51.libcommon.entity.update.UpdateInfo.
 */
public class UpdateInfo extends com.xy51.libcommon.entity.update.UpdateInfo {
}
