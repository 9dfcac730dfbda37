/*
 * Delayed task posted by onShow that asks the grid to schedule focus for the fragment's current
 * page, and does nothing once onDestroyView has cleared the grid.
 */
package com.lordalia.xiaoy.emulator;

final class RefreshRunnable implements Runnable {
    private EmulatorTabFragment fragment;

    RefreshRunnable(EmulatorTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.gridView != null) {
            fragment.gridView.scheduleFocus(fragment.pageIndex);
        }
    }
}
