/*
 * Loads a game's detail by id with the getGameDetail case and renders it on an IGameDetailView.
 * loadGameDetail sets the id on the case, cast to GetGameDetail, then executes it with
 * GameDetailSubscriber, which forwards only the onNext results. It shows no loading or retry
 * state, and completion and errors never reach the view.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.gamedetail.GameDetail;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetGameDetail;
import com.lordalia.xiaoy.view.irenderview.IGameDetailView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class GamesDetailPresenter implements IPresenter {
    private Case getGameDetail;
    private IGameDetailView gameDetailView;

    @Inject
    public GamesDetailPresenter(@Named("getGameDetail") Case getGameDetail) {
        this.getGameDetail = getGameDetail;
    }
    public void setGameDetailView(IGameDetailView gameDetailView){
        this.gameDetailView = gameDetailView;
    }
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        this.getGameDetail.unSubscribe();
    }
    /**
     * Set the view first, because the subscriber calls it for every result.
     */
    public void loadGameDetail(String gameId){
        ((GetGameDetail)this.getGameDetail).setGameId(gameId);
        this.getGameDetail.execute(new GameDetailSubscriber());
    }
    private final class GameDetailSubscriber extends Subscriber<GameDetail>{
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(GameDetail gameDetail) {
            gameDetailView.renderGameDetail(gameDetail);
        }
    }
}
