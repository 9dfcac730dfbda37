/*
 * Starts a grid's fade-in sequence. It picks an order of item indices, hands it to showItemAt and,
 * when focus is allowed, focuses the first item in that order and makes the probe unfocusable
 * again.
 */
package com.lordalia.xiaoy.view;

final class GridFocusSequenceTask implements Runnable {
    private GridFocusLayout grid;

    GridFocusSequenceTask(GridFocusLayout gridFocusLayout) {
        grid = gridFocusLayout;
    }

    @Override
    public final void run() {
        int[] displayOrder;
        // When the container's target is focused or the category is locked, only the forward order
        // is used and focus is left alone.
        if (!this.grid.isContainerFocused() && !this.grid.categoryLocked) {
            // the order in which items fade in follows the direction of travel
            if (GridFocusLayout.targetIndex >= GridFocusLayout.focusIndex) {
                if (this.grid.isReversedOrder()) {
                    // Example: moving forward over eight items fades in 0 to 3 and then 7 down to
                    // 4. Moving back fades in 7 down to 4 and then 0 to 3.
                    displayOrder = new int[]{0, 1, 2, 3, 7, 6, 5, 4};
                } else {
                    displayOrder = new int[]{0, 1, 2, 3, 4, 9, 8, 7, 6, 5};
                }
            } else if (this.grid.isReversedOrder()) {
                displayOrder = new int[]{7, 6, 5, 4, 0, 1, 2, 3};
            } else {
                displayOrder = new int[]{9, 8, 7, 6, 5, 0, 1, 2, 3, 4};
            }
            GridFocusLayout.showItemAt(this.grid, displayOrder, 0);
            if (this.grid.isFocusAllowed()) {
                // displayOrder[0] is the item faded in first, so focus lands where the fade
                // begins.
                this.grid.itemViews.get(displayOrder[0]).requestFocus();
            }
            GridFocusLayout.releaseFocusProbe(this.grid);
            return;
        } else if (this.grid.isReversedOrder()) {
            displayOrder = new int[]{0, 1, 2, 3, 7, 6, 5, 4};
        } else {
            displayOrder = new int[]{0, 1, 2, 3, 4, 9, 8, 7, 6, 5};
        }
        GridFocusLayout.showItemAt(this.grid, displayOrder, 0);
    }
}
