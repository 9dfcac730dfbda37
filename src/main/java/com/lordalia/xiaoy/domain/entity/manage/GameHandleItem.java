package com.lordalia.xiaoy.domain.entity.manage;

/**
 * A gamepad offered with a game; the same entity as com.xy51.libcommon.entity.manage.GameHandleItem.
 */
public class GameHandleItem extends com.xy51.libcommon.entity.manage.GameHandleItem {
}
