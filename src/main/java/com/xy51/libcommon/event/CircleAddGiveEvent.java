package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * 圈子增加一个点赞
 */
public class CircleAddGiveEvent implements Serializable{
}
