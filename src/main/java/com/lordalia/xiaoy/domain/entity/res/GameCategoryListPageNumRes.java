/*
 * Holds paging numbers for a game category list; instances compare equal when their inherited
 * resId values match or are both null, ignoring the page fields.
 */
package com.lordalia.xiaoy.domain.entity.res;

import com.lordalia.xiaoy.domain.entity.BaseResource;

public class GameCategoryListPageNumRes extends BaseResource {

	public int pageSize;
	public int pageTotalNum;

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof GameCategoryListPageNumRes) {
			GameCategoryListPageNumRes res = (GameCategoryListPageNumRes) obj;
			return resId == null ? res.resId == null : resId.equals(res.resId);
		}
		return false;
	}
}
