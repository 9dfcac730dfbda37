/*
 * Holds a recommendation as an array of inner game entries; the outer object equals only itself,
 * while the entries compare equal by id.
 */
package com.lordalia.xiaoy.res;

import android.text.TextUtils;

public class RecommendGameRes extends BaseResource {

    /**
     * A non-static inner class, so creating an entry needs an enclosing RecommendGameRes instance.
     */
    public class RecommendGameItemRes extends BaseResource {// 推荐游戏子对象
        public int gameId;
        public int sortOrder;
        public String gameName;
        public String iconUrl;
        public String packageName;
        public String downloadUrl;

        @Override
        public boolean equals(Object o) {
            return ((o instanceof RecommendGameItemRes) && TextUtils.equals(((RecommendGameItemRes) o).id, this.id));
        }
    }

    public RecommendGameItemRes items[];

    @Override
    public boolean equals(Object o) {
        return o == this;
    }
}
