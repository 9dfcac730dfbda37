package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetGameDetail;
import com.lordalia.xiaoy.ui.view.GameDetailView;
import com.xy51.libcommon.entity.gamedetail.GameDetail;

import rx.Subscriber;

/**
 * Loads one game's detail into GameDetailView; setView must be called before getGameDetail.
 */
public class DetailPresenter {
    private GameDetailView view;
    private Case getGameDetailCase;

    public DetailPresenter(Case getGameDetailCase) {
        this.getGameDetailCase = getGameDetailCase;
    }

    public void setView(GameDetailView view) {
        this.view = view;
    }

    public void getGameDetail(String gameId) {
        view.hideRetry();
        view.showLoading();
        ((GetGameDetail) getGameDetailCase).setGameId(gameId);
        getGameDetailCase.execute(new GameDetailSubscriber());
    }

    public void release() {
        getGameDetailCase.unSubscribe();
    }

    private final class GameDetailSubscriber extends Subscriber {

        @Override
        public void onCompleted() {
            view.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            view.hideLoading();
            view.showError();
            view.showRetry();
        }

        @Override
        public void onNext(Object o) {
            view.renderGameDetail((GameDetail) o);
        }
    }
}
