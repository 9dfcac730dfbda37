/*
 * Accessibility delegate for ViewPager. It marks the pager scrollable when its adapter has more
 * than one page, and offers forward and backward scroll actions only when a neighbouring page
 * exists. performAccessibilityAction first lets the base delegate try the action, then moves
 * currentItem by one page using the same bounds checks, so the actions offered match those it will
 * perform.
 */
package com.lordalia.xiaoy.view;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility support for the ViewPager: reports whether it can scroll
 * and moves between pages on scroll actions.
 */
final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {

    /**
     * pager
     */
    private ViewPager pager;

    PagerAccessibilityDelegate(ViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(pager.adapter != null && pager.adapter.getCount() > 1);
        if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1) {
            // 4096 is AccessibilityNodeInfo's ACTION_SCROLL_FORWARD. With 3 pages it is offered on
            // items 0 and 1 but not on 2.
            info.addAction(4096);
        }
        if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount()) {
            // 8192 is ACTION_SCROLL_BACKWARD. With 3 pages it is offered on items 1 and 2.
            info.addAction(8192);
        }
    }

    /**
     * scroll by accessibility
     */
    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // An action the base delegate handles is not treated as a page scroll.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        switch (action) {
            // scroll forward
            case 4096:
                if (pager.adapter == null || pager.currentItem < 0 || pager.currentItem >= pager.adapter.getCount() - 1) {
                    return false;
                }
                pager.setCurrentItem(pager.currentItem + 1);
                return true;
            // scroll backward
            case 8192:
                if (pager.adapter == null || pager.currentItem <= 0 || pager.currentItem >= pager.adapter.getCount()) {
                    return false;
                }
                pager.setCurrentItem(pager.currentItem - 1);
                return true;
            default:
                // Any other action is reported as not handled.
                return false;
        }
    }

    /**
     * Reports the pager's class name on accessibility events.
     */
    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
    }
}
