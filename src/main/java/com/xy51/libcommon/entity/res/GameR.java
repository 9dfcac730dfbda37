package com.xy51.libcommon.entity.res;

import java.io.Serializable;

/**
 * Game resources of a list address.
 */
public class GameR implements Serializable {
    private int num;
}
