package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * 关注和取消关注
 */
public class OnFollowStateChangeEvent implements Serializable{
}
