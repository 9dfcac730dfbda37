/*
 * Sorts ItemInfo records by ascending position. For example, positions 4 and 2 compare as 2, so 2
 * comes first.
 */
package com.lordalia.xiaoy.view;

import java.util.Comparator;

final class ItemPositionComparator implements Comparator {
    ItemPositionComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        ItemInfo lhs = (ItemInfo) obj;
        ItemInfo rhs = (ItemInfo) obj2;
        return lhs.position - rhs.position;
    }
}
