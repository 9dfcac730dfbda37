/*
 * Event type with no fields; nested TYPE enum names subscribe and unsubscribe.
 */
package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * 订阅/取消订阅圈子
 */
public class CircleOperateEvent implements Serializable{
    public enum TYPE{
        SUBSCRIBE,
        UNSUBSCRIBE
    }
}
