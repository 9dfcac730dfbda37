/*
 * Orders pager children so non-decor views come before decor views, and each group by ascending
 * childIndex.
 */
package com.lordalia.xiaoy.view;

import android.view.View;

import java.util.Comparator;

final class ChildOrderComparator implements Comparator {
    ChildOrderComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        PagerLayoutParams rlp = (PagerLayoutParams) ((View) obj).getLayoutParams();
        PagerLayoutParams llp = (PagerLayoutParams) ((View) obj2).getLayoutParams();
        // Example: two non-decor views with childIndex 3 and 5 give -2. A decor view against a
        // non-decor one gives 1.
        return rlp.isDecor != llp.isDecor ? rlp.isDecor ? 1 : -1 : rlp.childIndex - llp.childIndex;
    }
}
