/*
 * Data set observer that calls the pager's dataSetChanged on both change and invalidation, so
 * either notification makes the pager re-sync with its adapter.
 */
package com.lordalia.xiaoy.view;

import android.database.DataSetObserver;

/**
 * data set observer
 */
final class PagerDataSetObserver extends DataSetObserver {
    private ViewPager pager;

    private PagerDataSetObserver(ViewPager viewPager) {
        pager = viewPager;
    }

    /**
     * The byte argument is ignored. This constructor exists so the package can reach the private
     * one.
     */
    PagerDataSetObserver(ViewPager viewPager, byte b) {
        this(viewPager);
    }

    @Override
    public final void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.dataSetChanged();
    }
}
