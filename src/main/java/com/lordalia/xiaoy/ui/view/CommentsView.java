/*
 * Receives comment lists from CommentsPresenter, which converts each CommentItem array into a
 * list.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.gamedetail.CommentItem;

import java.util.List;

public interface CommentsView extends BaseView {
    void renderComments(List<CommentItem> comments);
}
