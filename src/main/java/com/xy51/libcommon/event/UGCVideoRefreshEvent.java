package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * ugc视频发布以后
 */
public class UGCVideoRefreshEvent implements Serializable{
}
