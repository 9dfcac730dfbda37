/*
 * Task that moves focus to the first item of an ApkListFragment's grid view.
 */
package com.lordalia.xiaoy.emulator;

final class FocusFirstItemRunnable implements Runnable
{
    private ApkListFragment owner;

    FocusFirstItemRunnable(ApkListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void run()
    {
        owner.gridView.getItemView(0).requestFocus();
    }
}
