/*
 * Drives a topic games screen with two injected Cases. One yields a game count as a String for an
 * IGamesCountView; the other yields Game items, which go to a TopicInnerAdapter.Page supplied by
 * the caller. The count path shows loading and retry states on the view, while the list path
 * reports only into the page and ignores completion and errors. Each path sets its parameters on
 * its case before execute, and destroy calls unSubscribe on both cases.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.adapter.TopicInnerAdapter;
import com.xy51.libcommon.entity.game.Game;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetTopicGamesCountCase;
import com.lordalia.xiaoy.domain.interactor.TopticGetGameListCase;
import com.lordalia.xiaoy.view.irenderview.IGamesCountView;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;


public class TopicGamesPresenter implements IPresenter {
    private IGamesCountView iGamesCountView;
    private Case getTopicGamesCountCase;
    private Case topticGetGameListCase;

    @Inject
    public TopicGamesPresenter(
            @Named("getTopicGamesCount") Case getGamesCountCase,
            @Named("getTopicGameList") Case topticGetGameListCase) {
        this.getTopicGamesCountCase = getGamesCountCase;
        this.topticGetGameListCase = topticGetGameListCase;
    }

    public void setTopicGamesActivityView(IGamesCountView iGamesCountView) {
        this.iGamesCountView = iGamesCountView;
    }

    /**
     * labelId is set before execute so the count run uses it. The cast needs a
     * GetTopicGamesCountCase, and the view must be set first, since it is used immediately.
     */
    public void loadData(String labelId) {
        this.iGamesCountView.hideRetry();
        this.iGamesCountView.showLoading();
        ((GetTopicGamesCountCase) getTopicGamesCountCase).setLabelId(labelId);
        getTopicGamesCountCase.execute(new GamesCountSubscriber());
    }

    /**
     * Each call carries its own page into a new TopicGameObserver, so every Game from this run is
     * handed to that page even if a later call passes another page.
     */
    public void loadgetTopicGamesListList(HashMap<String, String> params, TopicInnerAdapter.Page page) {
        ((TopticGetGameListCase) topticGetGameListCase).setParams(params);
        topticGetGameListCase.execute(new TopicGameObserver(page));
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        getTopicGamesCountCase.unSubscribe();
        topticGetGameListCase.unSubscribe();
    }

    class TopicGameObserver extends Subscriber<Game> {
        TopicInnerAdapter.Page page;

        public TopicGameObserver(TopicInnerAdapter.Page page) {
            this.page = page;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Game game) {
            page.handleData(game);
        }
    }

    private final class GamesCountSubscriber extends Subscriber<String> {

        @Override
        public void onCompleted() {
            iGamesCountView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            iGamesCountView.hideLoading();
            iGamesCountView.showError();
            iGamesCountView.showRetry();
        }

        @Override
        public void onNext(String result) {
            iGamesCountView.renderGameCountString(result);
        }
    }
}
