package com.xy51.libcommon.entity;

/**
 * Device user of the content server (usDeviceInfoAction_userinfo); same fields as the data-layer entity.
 */
public class YmUser extends com.lordalia.xiaoy.domain.entity.YmUser {
}
