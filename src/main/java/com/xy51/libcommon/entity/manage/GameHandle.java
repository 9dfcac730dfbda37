package com.xy51.libcommon.entity.manage;

import java.io.Serializable;
import java.util.List;

/**
 * Gamepads on sale.
 */
public class GameHandle implements Serializable {
    private int itemNum;
    private List<GameHandleItem> items;

    public int getItemNum() {
        return itemNum;
    }

    public List<GameHandleItem> getItems() {
        return items;
    }
}
