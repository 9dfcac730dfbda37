/*
 * Feedback view that renders the feedback history and a paged FeedbackResult. The outcome of a
 * post arrives as a plain string.
 */
package com.lordalia.xiaoy.view.irenderview;

import com.xy51.libcommon.entity.feedback.FeedbackResult;

/**
  *    desc: 反馈
  */

public interface IFeedBackView extends LoadDataView {

    void renderFeedbackHistory(FeedbackResult feedbackResult);

    void renderPostResult(String result);

    void renderPageResult(FeedbackResult feedbackResult);
}
