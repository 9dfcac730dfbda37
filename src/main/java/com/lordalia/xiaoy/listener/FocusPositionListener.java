/*
 * Callback reporting a view's focus gain or loss together with an int position.
 */
package com.lordalia.xiaoy.listener;

import android.view.View;

public interface FocusPositionListener {
    void currentFocusChildItemPosition(View v, boolean hasFocus, int position);
}
