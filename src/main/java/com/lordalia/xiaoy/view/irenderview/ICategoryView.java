/*
 * Displays a loaded Category, along with LoadDataView's loading, retry and error calls.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.category.Category;

/**
  *    desc: 游戏分类
  */

public interface ICategoryView extends LoadDataView {
    void renderCategory(Category category);
}
