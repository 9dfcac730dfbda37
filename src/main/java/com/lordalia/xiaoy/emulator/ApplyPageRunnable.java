/*
 * Delayed task posted by AppManageFragment.onShow. It asks the grid to focus this fragment's page
 * and is skipped once the grid is gone.
 */
package com.lordalia.xiaoy.emulator;

final class ApplyPageRunnable implements Runnable
{
    private AppManageFragment owner;

    ApplyPageRunnable(AppManageFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void run()
    {
        if (owner.appGrid != null) {
            owner.appGrid.scheduleFocus(owner.pageIndex);
        }
    }
}
