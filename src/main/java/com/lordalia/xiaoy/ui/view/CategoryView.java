/*
 * Renders a loaded Category, with the shared BaseView state hooks.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.category.Category;

public interface CategoryView extends BaseView {
    void renderCategory(Category category);
}
