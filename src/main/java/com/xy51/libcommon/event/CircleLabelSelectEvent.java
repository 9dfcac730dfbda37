package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * 圈子标签选中
 */
public class CircleLabelSelectEvent implements Serializable{
}
