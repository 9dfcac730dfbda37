package com.lordalia.xiaoy.ui.view;

/**
 * FeedbackPresenter drives its loading and retry states around each feedback submission.
 */
public interface PostResultView extends BaseView {
    void renderPostResult(String result);
}
