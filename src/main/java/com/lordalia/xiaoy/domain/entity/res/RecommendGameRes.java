/*
 * Holds a recommendation group and its item array; the group compares equal only to the same
 * object, while each item compares by resId.
 */
package com.lordalia.xiaoy.domain.entity.res;

import com.lordalia.xiaoy.domain.entity.BaseResource;

public class RecommendGameRes extends BaseResource {

	public RecommendGameItemRes[] items;
	public int recommendGroupId;

	@Override
	public boolean equals(Object obj) {
		return obj == this;
	}

	/**
	 * Non-static inner class, so each item instance needs an enclosing RecommendGameRes.
	 */
	public class RecommendGameItemRes extends BaseResource {

		public String targetName;
		public int recommendOrder;
		public String recommendPicUrl;
		public int recommendType;
		public String systemId;
		public String targetId;

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof RecommendGameItemRes) {
				RecommendGameItemRes res = (RecommendGameItemRes) obj;
				return resId == null ? res.resId == null : resId.equals(res.resId);
			}
			return false;
		}
	}
}
