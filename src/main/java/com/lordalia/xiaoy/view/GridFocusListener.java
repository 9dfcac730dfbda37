/*
 * Focus listener on a grid's probe. Each time the probe gains focus, it posts a GridFocusDelayTask
 * to the main handler, which makes the probe unfocusable two seconds later. Losing focus does
 * nothing.
 */
package com.lordalia.xiaoy.view;

import android.view.View;

import com.lordalia.xiaoy.XYApp;

final class GridFocusListener implements View.OnFocusChangeListener {

    /**
     * grid
     */
    GridFocusLayout grid;

    GridFocusListener(GridFocusLayout xYGridViewLayout) {
        grid = xYGridViewLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            XYApp.getInstance().mainHandler.postDelayed(new GridFocusDelayTask(this), 2000);
        }
    }
}
