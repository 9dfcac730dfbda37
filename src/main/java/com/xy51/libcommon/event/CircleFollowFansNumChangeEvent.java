package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * 改变圈子关注人数
 */
public class CircleFollowFansNumChangeEvent implements Serializable{
}
