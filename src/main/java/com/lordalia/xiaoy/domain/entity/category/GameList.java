package com.lordalia.xiaoy.domain.entity.category;

/**
 * A top game of a category label; the same entity as com.xy51.libcommon.entity.category.GameList.
 */
public class GameList extends com.xy51.libcommon.entity.category.GameList {
}
