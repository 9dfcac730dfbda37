/*
 * Receives FeedbackPresenter's submission result as a String and the feedback history as a
 * FeedbackResult.
 */
package com.lordalia.xiaoy.ui.view;

import com.xy51.libcommon.entity.feedback.FeedbackResult;

public interface PostResultView extends BaseView {
    void renderPostResult(String result);

    void renderFeedbackHistory(FeedbackResult feedbackResult);
}
