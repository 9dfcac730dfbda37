/*
 * Single-method callback through which a caller passes a child View to an implementer.
 */
package com.lordalia.xiaoy.listener;

import android.view.View;

public interface ChildFocusPositionListener {

    void currentFocusChildItemPosition(View child);
}
