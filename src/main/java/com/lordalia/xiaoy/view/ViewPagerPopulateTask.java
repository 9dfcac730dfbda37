/*
 * Runnable that ends the pager's scroll through the static endScroll and then calls populate, in
 * that order.
 */
package com.lordalia.xiaoy.view;

final class ViewPagerPopulateTask implements Runnable {
    private ViewPager pager;

    ViewPagerPopulateTask(ViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public final void run() {
        ViewPager.endScroll(pager);
        pager.populate();
    }
}
