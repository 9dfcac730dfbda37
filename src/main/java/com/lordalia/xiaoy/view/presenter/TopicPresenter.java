/*
 * Loads topic data through one injected Case and renders it on an ITopicView. setTopicView must be
 * called before init, which hides retry, shows loading and executes the case. TopicSubscriber
 * renders each Topic and, on whichever terminal event arrives, clears loading, adding error and
 * retry on failure. destroy calls unSubscribe on the case.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.topic.Topic;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.view.irenderview.ITopicView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class TopicPresenter implements IPresenter {

    private ITopicView topicView;
    private Case getTopicCase;
    private String TAG = "TopicPresenter";

    @Inject
    public TopicPresenter(@Named("getTopic") Case getTopicCase) {
        this.getTopicCase = getTopicCase;
    }

    public void setTopicView(ITopicView topicView) {
        this.topicView = topicView;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        getTopicCase.unSubscribe();
    }

    public void init() {
        loadData();
    }

    private void loadData() {
        this.topicView.hideRetry();
        this.topicView.showLoading();
        getTopicCase.execute(new TopicSubscriber());
    }

    private final class TopicSubscriber extends Subscriber<Topic> {

        @Override
        public void onCompleted() {
            topicView.hideLoading();
        }

        /**
         * Under the Rx contract an error ends the stream and onCompleted does not follow, so on
         * failure this is the only place the loading state is cleared.
         */
        @Override
        public void onError(Throwable e) {
            topicView.hideLoading();
            topicView.showError();
            topicView.showRetry();
        }

        @Override
        public void onNext(Topic topic) {
            topicView.renderTopic(topic);
        }
    }
}
