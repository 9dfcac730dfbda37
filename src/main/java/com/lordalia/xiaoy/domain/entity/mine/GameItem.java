package com.lordalia.xiaoy.domain.entity.mine;

/**
 * A downloaded game (table downloaded_2); the same entity as com.xy51.libcommon.entity.mine.GameItem.
 */
public class GameItem extends com.xy51.libcommon.entity.mine.GameItem {
}
