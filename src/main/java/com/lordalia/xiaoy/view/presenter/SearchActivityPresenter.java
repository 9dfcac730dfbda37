/*
 * Runs two kinds of online game search against one ISearchOnlineVeiw. A default load with no key
 * goes through one Case, and a keyword search goes through a second Case that takes its parameters
 * before each run. Both paths show loading first and report through searchResultSubscriber, whose
 * flag tells the view which kind of result it is rendering. The view must be set before either
 * search starts, and destroy calls unSubscribe on both cases.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.search.GameResultByOnlineSearch;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetGameResultByOnlineCase;
import com.lordalia.xiaoy.view.irenderview.ISearchOnlineVeiw;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;


public class SearchActivityPresenter implements IPresenter {
    private ISearchOnlineVeiw iSearchOnlineVeiw;
    private Case getDefaultGameResultByOnlineSearch;
    private Case getGameResultByOnlineSearchCase;

    @Inject
    public SearchActivityPresenter(
            @Named("getDefaultGameResultByOnlineSearch") Case getDefaultGameResultByOnlineSearch,
            @Named("getGameResultByOnlineSearch") Case getGameResultByOnlineSearchCase) {
        this.getGameResultByOnlineSearchCase = getGameResultByOnlineSearchCase;
        this.getDefaultGameResultByOnlineSearch = getDefaultGameResultByOnlineSearch;
    }

    public void setiSearchOnlineVeiw(ISearchOnlineVeiw iSearchOnlineVeiw) {
        this.iSearchOnlineVeiw = iSearchOnlineVeiw;
    }

    public void initSearchFile() {
        this.iSearchOnlineVeiw.hideRetry();
        this.iSearchOnlineVeiw.showLoading();
        getDefaultGameResultByOnlineSearch.execute(new searchResultSubscriber(true));
    }

    public void searchFileByKey(String key) {
        this.iSearchOnlineVeiw.hideRetry();
        this.iSearchOnlineVeiw.showLoading();
        // The key travels under the name letters: searching for ab gives the map {letters=ab}. An
        // empty or null key is put in unchanged.
        HashMap<String, String> param = new HashMap<>();
        param.put("letters", key);
        // unSubscribe comes before setParams and execute, so the previous keyword run on this case
        // is ended before its parameters change. The cast requires the injected case to be a
        // GetGameResultByOnlineCase; any other Case type throws ClassCastException.
        getGameResultByOnlineSearchCase.unSubscribe();
        ((GetGameResultByOnlineCase) getGameResultByOnlineSearchCase).setParams(param);
        getGameResultByOnlineSearchCase.execute(new searchResultSubscriber(false));
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        getGameResultByOnlineSearchCase.unSubscribe();
        getDefaultGameResultByOnlineSearch.unSubscribe();
    }

    private final class searchResultSubscriber extends Subscriber<GameResultByOnlineSearch> {
        // Tells the view whether the result answers the default load or a keyword.
        private final boolean recommended;

        searchResultSubscriber(boolean recommended) {
            this.recommended = recommended;
        }

        @Override
        public void onCompleted() {
            iSearchOnlineVeiw.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            iSearchOnlineVeiw.hideLoading();
            iSearchOnlineVeiw.showError();
            iSearchOnlineVeiw.showRetry();
        }

        @Override
        public void onNext(GameResultByOnlineSearch gameResultByOnlineSearch) {
            iSearchOnlineVeiw.renderGameResultByOnlineSearch(gameResultByOnlineSearch, recommended);
        }
    }
}
