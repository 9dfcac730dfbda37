package com.lordalia.xiaoy.domain.entity.kklive;

/**
 * One KK live category; the same entity as com.xy51.libcommon.entity.kklive.CateUnit.
 */
public class CateUnit extends com.xy51.libcommon.entity.kklive.CateUnit {
}
