/*
 * Lets an implementer choose the view that receives focus, given the focused view and a direction.
 */
package com.lordalia.xiaoy.listener;

import android.view.View;

/**
 * 焦点获取的监听器
 */
public interface FocusSearchListener {
    View onFocusSearch(View focused, int direction);
}
