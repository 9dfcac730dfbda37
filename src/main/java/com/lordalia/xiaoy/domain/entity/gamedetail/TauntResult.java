package com.lordalia.xiaoy.domain.entity.gamedetail;

/**
 * Comment submission result; the same entity as com.xy51.libcommon.entity.gamedetail.TauntResult.
 */
public class TauntResult extends com.xy51.libcommon.entity.gamedetail.TauntResult {
}
