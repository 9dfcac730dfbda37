/*
 * Sends user feedback and loads pages of feedback history, reporting progress to an IFeedBackView.
 * Each request hides the retry control, shows loading, sets params on the concrete case and
 * executes it with a new subscriber. Every subscriber hides loading on completion or error, and on
 * error also shows the error and retry controls. setFeeDBackView must be called before either
 * request method.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.feedback.FeedbackResult;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.FeedBackHistoryCase;
import com.lordalia.xiaoy.domain.interactor.PostFeedBackCase;
import com.lordalia.xiaoy.view.irenderview.IFeedBackView;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class FeedBackPresenter implements IPresenter {

    private Case postFeedBackCase;

    private Case feedbackHistoryCase;

    private IFeedBackView iFeedBackView;

    @Inject
    public FeedBackPresenter(@Named("postFeedBack") Case postFeedBackCase
            , @Named("getFeedbackHistory") Case feedbackHistoryCase) {
        this.postFeedBackCase = postFeedBackCase;
        this.feedbackHistoryCase = feedbackHistoryCase;
    }

    public void setFeeDBackView(IFeedBackView iFeedBackView) {
        this.iFeedBackView = iFeedBackView;
    }

    /**
     * Only pageIndex 1 uses FeedbackHistoryObserver and renderFeedbackHistory; every other value,
     * including 0 or a negative one, is sent to renderPageResult.
     */
    public void getFeedbackHistoryData(HashMap<String, String> params, int pageIndex) {
        iFeedBackView.hideRetry();
        iFeedBackView.showLoading();

        ((FeedBackHistoryCase) feedbackHistoryCase).setParams(params);
        // the first page renders the history, later pages are appended
        if (pageIndex == 1) {
            feedbackHistoryCase.execute(new FeedbackHistoryObserver());
        } else {
            feedbackHistoryCase.execute(new FeedbackHistoryListObserver());
        }

    }

    public void postData(HashMap<String, String> params) {
        iFeedBackView.hideRetry();
        iFeedBackView.showLoading();

        ((PostFeedBackCase) postFeedBackCase).setParams(params);
        // The reply string reaches the view unchanged through renderPostResult.
        postFeedBackCase.execute(new FeedBackObserver());

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * Unsubscribes both cases; the view reference is kept.
     */
    @Override
    public void destroy() {
        postFeedBackCase.unSubscribe();
        feedbackHistoryCase.unSubscribe();
    }

    class FeedBackObserver extends Subscriber<String> {

        @Override
        public void onCompleted() {
            // Loading is hidden here and in onError only, so it remains visible while onNext
            // renders.
            iFeedBackView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            iFeedBackView.hideLoading();
            iFeedBackView.showError();
            iFeedBackView.showRetry();
        }

        @Override
        public void onNext(String string) {
            iFeedBackView.renderPostResult(string);
        }
    }

    class FeedbackHistoryObserver extends Subscriber<FeedbackResult> {

        @Override
        public void onCompleted() {
            iFeedBackView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            iFeedBackView.hideLoading();
            iFeedBackView.showError();
            iFeedBackView.showRetry();
        }

        @Override
        public void onNext(FeedbackResult feedbackResult) {
            iFeedBackView.renderFeedbackHistory(feedbackResult);
        }
    }

    class FeedbackHistoryListObserver extends Subscriber<FeedbackResult> {

        @Override
        public void onCompleted() {
            iFeedBackView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            iFeedBackView.hideLoading();
            iFeedBackView.showError();
            iFeedBackView.showRetry();
        }

        @Override
        public void onNext(FeedbackResult feedbackResult) {
            iFeedBackView.renderPageResult(feedbackResult);
        }
    }
}
