/*
 * Single-method callback that hands an implementer one GameItem to act on.
 */
package com.lordalia.xiaoy.listener;

import com.xy51.libcommon.entity.mine.GameItem;

/**
 * @description  卸载游戏后移除对应的游戏项
 */

public interface UnInstallGameListener {


    void removeGameItem(GameItem item);
}
