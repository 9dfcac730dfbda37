/*
 * Task that asks an ApkListFragment's grid to focus the fragment's page, and is skipped once the
 * grid is null.
 */
package com.lordalia.xiaoy.emulator;

final class RefreshItemsRunnable implements Runnable
{
    private ApkListFragment owner;

    RefreshItemsRunnable(ApkListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void run()
    {
        if (owner.gridView != null) {
            owner.gridView.scheduleFocus(owner.pageIndex);
        }
    }
}
