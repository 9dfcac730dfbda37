/*
 * Runnable that makes the grid's focus probe unfocusable again. GridFocusListener posts it two
 * seconds after the probe gains focus.
 */
package com.lordalia.xiaoy.view;

final class GridFocusDelayTask implements Runnable {
    private GridFocusListener listener;

    GridFocusDelayTask(GridFocusListener gridFocusListener) {
        listener = gridFocusListener;
    }

    @Override
    public final void run() {
        listener.grid.focusProbe.setFocusable(false);
    }
}
