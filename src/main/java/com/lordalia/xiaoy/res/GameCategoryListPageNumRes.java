/*
 * A resource carrying a page number and an items-per-page count; two instances are equal when
 * their ids match, whatever their page values.
 */
package com.lordalia.xiaoy.res;

import android.text.TextUtils;

public class GameCategoryListPageNumRes extends BaseResource {

    public int pageNumber;

    public int itemsPerPage;

    @Override
    public boolean equals(Object o) {
        return ((o instanceof GameCategoryListPageNumRes) && TextUtils.equals(((GameCategoryListPageNumRes) o).id, this.id));
    }
}
