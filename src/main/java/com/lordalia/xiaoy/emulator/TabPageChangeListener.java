/*
 * Keeps CategoryTabFragment's page text and currentPage in step with the pager. Selecting index 1
 * of 4 pages shows "2/4".
 */
package com.lordalia.xiaoy.emulator;

final class TabPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener
{
    private CategoryTabFragment owner;

    TabPageChangeListener(CategoryTabFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onPageSelected(int index)
    {
        if (owner.pageNumText != null)
        {
            owner.pageNumText.setText((index + 1) + "/" + owner.pageCount);
        }

        owner.currentPage = index;
    }
}
