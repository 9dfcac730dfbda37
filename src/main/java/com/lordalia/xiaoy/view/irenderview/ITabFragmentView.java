/*
 * Receives the page numbers of game category lists as one response object. It has no LoadDataView
 * loading states.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.res.GameCategoryListPageNumRes;

/**
  *    desc: TabFragment
  */

public interface ITabFragmentView{
    void renderGameCategoryListPageNums(GameCategoryListPageNumRes gameCategoryListPageNumRes);
}
