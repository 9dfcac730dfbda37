package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * 圈子分享
 */
public class CircleShareEvent implements Serializable{
}
