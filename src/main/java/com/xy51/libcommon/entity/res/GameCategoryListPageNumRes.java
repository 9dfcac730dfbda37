package com.xy51.libcommon.entity.res;

import java.io.Serializable;

public class GameCategoryListPageNumRes implements Serializable {
    private int pageSize;
    private int pageTotalNum;
}
