package com.xy51.libcommon.event;

import java.io.Serializable;

/**
 * 添加评论
 */
public class AddCommentEvent implements Serializable {
}
