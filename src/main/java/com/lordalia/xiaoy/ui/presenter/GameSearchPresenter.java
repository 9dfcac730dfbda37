/*
 * Drives an online game-search view from two use cases: loadGames runs loadCase for the
 * recommended list, and searchByLetters runs searchCase with a letters parameter. Both first hide
 * retry and show loading. They share one subscriber type, which passes each result to the view
 * with a flag saying which request produced it. setView must be called before either request,
 * since every step calls the view.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetGameResultByOnlineCase;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.ui.view.OnlineSearchView;
import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;

import java.util.HashMap;

import rx.Subscriber;

public class GameSearchPresenter {
    private Case loadCase, searchCase;

    public GameSearchPresenter(Case loadCase, Case searchCase) {
        this.searchCase = searchCase;
        this.loadCase = loadCase;
    }

    private OnlineSearchView view;

    public void setView(OnlineSearchView view) {
        this.view = view;
    }

    public void loadGames() {
        view.hideRetry();
        view.showLoading();
        loadCase.execute(new GameSearchSubscriber(true));
    }

    public void searchByLetters(String letters) {
        view.hideRetry();
        view.showLoading();
        HashMap<String,String> params = new HashMap<>();
        params.put("letters", letters);
        // searchCase is unsubscribed before its params are replaced and a new subscriber runs;
        // loadGames has no such step. The cast requires searchCase to be a
        // GetGameResultByOnlineCase.
        searchCase.unSubscribe();
        ((GetGameResultByOnlineCase)searchCase).setParams(params);
        searchCase.execute(new GameSearchSubscriber(false));
    }

    /**
     * Used by both requests: loading hides on completion or error, and only an error shows retry.
     * recommended tells the view which request the result answers.
     */
    private final class GameSearchSubscriber extends Subscriber {
        private final boolean recommended;

        GameSearchSubscriber(boolean recommended) {
            this.recommended = recommended;
        }

        @Override public void onCompleted() {
            view.hideLoading();
        }

        @Override public void onError(Throwable e) {
            view.hideLoading();
            view.showError();
            view.showRetry();
        }

        /**
         * Each emitted item must be a GameResultByOnlineSearch, or the cast throws.
         */
        @Override public void onNext(Object categories) {
            renderSearchResult((GameResultByOnlineSearch) categories);
        }

        public void renderSearchResult(GameResultByOnlineSearch result) {
            DebugLog.info("--------->>> onNext = " + result);
            view.renderGameResultByOnlineSearch(result, recommended);
        }
    }
}
