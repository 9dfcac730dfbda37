package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * 圈子视频播放成功后数量加一
 */
public class CircleVideoWatchEvent implements Serializable{
}
