package com.lordalia.xiaoy.listener;

import android.view.View;

/**
 * Returns the view that should take focus when moving from focused in direction.
 */
public interface OnFocusSearchListener {

    /**
     * 焦点查找
     * @param focused
     * @param direction
     */
    View onFocusSearch(View focused, int direction);
}
