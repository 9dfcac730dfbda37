package com.xy51.libcommon.entity.res;

import java.io.Serializable;

/**
 * Page count of a game list.
 */
public class GameCategoryListPageNumRes implements Serializable {
    private int pageSize;
    private int pageTotalNum;
}
