package com.lordalia.xiaoy.domain.entity.gamedetail;

/**
 * Data package of a game; the same entity as com.xy51.libcommon.entity.gamedetail.DataPackage.
 */
public class DataPackage extends com.xy51.libcommon.entity.gamedetail.DataPackage {
}
