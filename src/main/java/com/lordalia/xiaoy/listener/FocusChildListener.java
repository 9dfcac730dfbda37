/*
 * Callback reporting a view and whether it gained or lost focus.
 */
package com.lordalia.xiaoy.listener;

import android.view.View;

public interface FocusChildListener {
    void currentFocusChildItemPosition(View v, boolean hasFocus);
}
