/*
 * Shows a comment total as an int, along with LoadDataView's loading, retry and error calls.
 */
package com.lordalia.xiaoy.view.irenderview;

public interface IDetailFragmentView extends LoadDataView {
    void renderCommentCount(int totalcount);
}
