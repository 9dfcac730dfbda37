/*
 * Callback passing a ClassifySortingItemWidget tab with its focus gain or loss.
 */
package com.lordalia.xiaoy.listener;

import com.lordalia.xiaoy.moduler.ui.customwidget.ClassifySortingItemWidget;

public interface FocusDataListener {
    void setOnFocusDate(ClassifySortingItemWidget tab, boolean hasFocus);
}
