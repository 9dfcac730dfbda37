/*
 * Submits feedback and loads earlier feedback for a PostResultView using two injected cases.
 * submitFeedback resets retry, shows loading, sets params on the feedback case (a
 * PostFeedBackCase) and executes it with a FeedbackSubscriber. That subscriber renders the String
 * result and hides loading when the stream ends, showing error and retry on failure.
 * loadFeedbackHistory runs sideCase with an inline subscriber that renders the FeedbackResult or
 * shows an error, without touching the loading state. setView must precede both calls, and release
 * unsubscribes both cases.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.FeedBackHistoryCase;
import com.lordalia.xiaoy.domain.interactor.PostFeedBackCase;
import com.lordalia.xiaoy.ui.view.PostResultView;
import com.xy51.libcommon.entity.feedback.FeedbackResult;

import java.util.HashMap;

import rx.Subscriber;

public class FeedbackPresenter {
    private PostResultView feedbackView;
    private Case feedbackCase;
    private Case sideCase;

    public FeedbackPresenter(Case feedbackCase, Case sideCase) {
        this.feedbackCase = feedbackCase;
        this.sideCase = sideCase;
    }

    public void setView(PostResultView feedbackView) {
        this.feedbackView = feedbackView;
    }

    public void submitFeedback(HashMap<String, String> params) {
        feedbackView.hideRetry();
        feedbackView.showLoading();
        ((PostFeedBackCase) feedbackCase).setParams(params);
        feedbackCase.execute(new FeedbackSubscriber());
    }

    /**
     * Loads the device's earlier feedback through the side case; sideCase must be a FeedBackHistoryCase.
     */
    public void loadFeedbackHistory(HashMap<String, String> params) {
        ((FeedBackHistoryCase) sideCase).setParams(params);
        sideCase.execute(new Subscriber<FeedbackResult>() {
            @Override public void onNext(FeedbackResult result) {
                feedbackView.renderFeedbackHistory(result);
            }

            @Override public void onCompleted() {
            }

            // A failed history request shows an error but offers no retry and never changes the
            // loading state, unlike a failed submission.
            @Override public void onError(Throwable e) {
                feedbackView.showError();
            }
        });
    }

    public void release() {
        feedbackCase.unSubscribe();
        sideCase.unSubscribe();
    }

    class FeedbackSubscriber extends Subscriber {

        @Override public void onNext(Object result) {
            // The feedback case must emit a String, or this cast fails.
            deliverResult((String) result);
        }

        @Override public void onCompleted() {
            feedbackView.hideLoading();
        }

        @Override public void onError(Throwable e) {
            feedbackView.hideLoading();
            feedbackView.showError();
            feedbackView.showRetry();
        }

        public void deliverResult(String postResult){
            feedbackView.renderPostResult(postResult);
        }
    }
}
