/*
 * Loads a game's detail, sends like and unlike evaluations, and clears one cached entry keyed by
 * game id, each through its own injected Case. Each request first casts its Case to the concrete
 * type to set the input, then executes it with an inner Subscriber that forwards results to the
 * IGameDetailView. Set the view with setGameDetailView before init or the evaluate calls, because
 * loadData and the subscribers all call it. destroy unsubscribes all three cases.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.ClearSpecifyCacheCase;
import com.lordalia.xiaoy.domain.interactor.GameEvaluateCase;
import com.lordalia.xiaoy.domain.interactor.GetGameDetail;
import com.lordalia.xiaoy.view.irenderview.IGameDetailView;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class GameDetailPresenter implements IPresenter {
    private String TAG=GameDetailPresenter.class.getSimpleName();
    private Case getGameDetailCase;
    private Case getGameEvaluate;
    private Case clearSpecifyCache;
    private IGameDetailView gameDetailView;
    @Inject
    public GameDetailPresenter(@Named("getGameDetail") Case getGameDetailCase,
                               @Named("getGameEvaluate") Case getGameEvaluate,
                               @Named("clearSpecifyCache") Case clearSpecifyCache){
        this.getGameDetailCase = getGameDetailCase;
        this.getGameEvaluate = getGameEvaluate;
        this.clearSpecifyCache = clearSpecifyCache;
    }
    public void setGameDetailView(IGameDetailView gameDetailView){
        this.gameDetailView = gameDetailView;
    }
    /**
     * init only delegates to loadData, so calling it again, for example from a retry, repeats the
     * same hide-retry and show-loading steps and reloads the detail.
     */
    public void init(String gameId){
        loadData(gameId);
    }
    /**
     * Retry is hidden and loading shown before execute so that GameDetailSubscriber can hide
     * loading later, on completion or on error. The cast throws ClassCastException unless the
     * injected case is a GetGameDetail.
     */
    private void loadData(String gameId){
        this.gameDetailView.hideRetry();
        this.gameDetailView.showLoading();
        ((GetGameDetail)getGameDetailCase).setGameId(gameId);
        this.getGameDetailCase.execute(new GameDetailSubscriber());
    }

    /**
     * Like and unlike share one GameEvaluateCase and differ only in the subscriber, so the params
     * set here are the latest ones stored on it. Only onNext reaches the view; completion and
     * errors are not passed on.
     */
    public void gameEvaluateLike(HashMap<String,String> params){
        ((GameEvaluateCase)this.getGameEvaluate).setParams(params);
        getGameEvaluate.execute(new LikeEvaluateSubserver());
    }
    public void gameEvaluateUnLike(HashMap<String,String> params){
        ((GameEvaluateCase)this.getGameEvaluate).setParams(params);
        getGameEvaluate.execute(new UnlikeEvaluateSubserver());
    }

    /**
     * Sets the game id as the cache key and executes with a subscriber that ignores every
     * callback, so the caller gets no signal of success or failure.
     */
    public void setClearCacheGameId(String gameId){
        ((ClearSpecifyCacheCase) clearSpecifyCache).setCacheKey(gameId);
        clearSpecifyCache.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        this.getGameDetailCase.unSubscribe();
        this.getGameEvaluate.unSubscribe();
        this.clearSpecifyCache.unSubscribe();
    }


    /**
     * On error it hides loading, then shows both the error and the retry control, which leaves the
     * view able to call init again.
     */
    private final class GameDetailSubscriber extends Subscriber<GameDetail>{
        @Override
        public void onCompleted() {
            gameDetailView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            gameDetailView.hideLoading();
            gameDetailView.showError();
            gameDetailView.showRetry();

        }

        @Override
        public void onNext(GameDetail gameDetail) {
            gameDetailView.renderGameDetail(gameDetail);
        }
    }
    /**
     * 点赞
     */
    class LikeEvaluateSubserver extends Subscriber<String>{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(String s) {
            gameDetailView.renderGameEvaluateLick(s);
        }
    }

    /**
     * 非赞
     */
    class UnlikeEvaluateSubserver extends Subscriber<String> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(String s) {
            gameDetailView.renderGameEvaluateUnLick(s);
        }
    }
}
