package com.xy51.libcommon.entity.res;

import java.io.Serializable;

public class GameR implements Serializable {
    private int num;
}
