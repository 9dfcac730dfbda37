package com.lordalia.xiaoy.domain.entity.gamedetail;

/**
 * One page of player comments; the same entity as com.xy51.libcommon.entity.gamedetail.CommentResult.
 */
public class CommentResult extends com.xy51.libcommon.entity.gamedetail.CommentResult {
}
