/*
 * Runnable that advances a grid's fade-in by calling showItemAt with the next step of the same
 * order array. showItemAt posts a new one each step, forming a chain until one of its stop
 * conditions holds.
 */
package com.lordalia.xiaoy.view;

final class GridStepTask implements Runnable {
    private GridFocusLayout grid;
    private final int[] order;
    private final int step;

    GridStepTask(GridFocusLayout gridFocusLayout, int[] order, int step) {
        grid = gridFocusLayout;
        this.order = order;
        this.step = step;
    }

    @Override
    public final void run() {
        GridFocusLayout.showItemAt(this.grid, this.order, this.step + 1);
    }
}
