/*
 * Fetches recommendation data through one injected Case and passes it to an IRecommendView.
 * setRecommendView must come before init, since loadData touches the view at once.
 * RecommendSubscriber then renders each Recommend and clears loading when the stream ends, and
 * destroy calls unSubscribe on the case.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.recommend.Recommend;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.view.irenderview.IRecommendView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class RecommendPresenter implements IPresenter {

    private IRecommendView recommendView;
    private Case getRecommendCase;
    private String TAG = "RecommendPresenter";

    @Inject
    public RecommendPresenter(@Named("getRecommend") Case getRecommendCase) {
        this.getRecommendCase = getRecommendCase;
    }

    public void setRecommendView(IRecommendView recommendView) {
        this.recommendView = recommendView;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        getRecommendCase.unSubscribe();
    }

    public void init() {
        loadData();
    }

    private void loadData() {
        this.recommendView.hideRetry();
        this.recommendView.showLoading();
        getRecommendCase.execute(new RecommendSubscriber());
    }

    private final class RecommendSubscriber extends Subscriber<Recommend> {

        @Override
        public void onCompleted() {
            recommendView.hideLoading();
        }

        /**
         * On failure the loading state is cleared before error and retry are shown. The message is
         * then logged through MLog.e with a fixed prefix; if e.getMessage() returns null, string
         * concatenation prints it as the text null.
         */
        @Override
        public void onError(Throwable e) {
            recommendView.hideLoading();
            recommendView.showError();
            recommendView.showRetry();
            MLog.e("=============>>> " + e.getMessage());
        }

        @Override
        public void onNext(Recommend recommend) {
            recommendView.renderRecommend(recommend);
        }
    }
}
