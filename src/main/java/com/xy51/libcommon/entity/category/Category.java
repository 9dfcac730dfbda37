package com.xy51.libcommon.entity.category;

import java.io.Serializable;
import java.util.List;

/**
 * Game categories (gameLabelAction_gamePhoneLabel).
 */
public class Category implements Serializable {
    private int num;
    private List<CategoryItem> items;

    public List<CategoryItem> getItems() {
        return items;
    }
}
