package com.xy51.libcommon.entity.circle;

import java.io.Serializable;

/**
 * Comments of a circle post, as held by QueryCommentLiveData.
 */
public class QueryCommentBean implements Serializable {
}
