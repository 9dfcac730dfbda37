package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * 微信分享通知
 */
public class WXShareEvent implements Serializable{
}
