package com.lordalia.xiaoy.domain.entity.kklive;

/**
 * KK live categories; the same entity as com.xy51.libcommon.entity.kklive.CateList.
 */
public class CateList extends com.xy51.libcommon.entity.kklive.CateList {
}
