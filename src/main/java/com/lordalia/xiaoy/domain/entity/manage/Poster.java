package com.lordalia.xiaoy.domain.entity.manage;

/**
 * A gamepad poster picture; the same entity as com.xy51.libcommon.entity.manage.Poster.
 */
public class Poster extends com.xy51.libcommon.entity.manage.Poster {
}
