/*
 * Fetches the supported game handle data with one injected Case and passes it to an
 * IGameHandleView. init hides retry, shows loading and executes the case with GameHandleObserver.
 * The observer renders each result and hides loading on completion; on error it hides loading and
 * shows the error and retry controls. Call setGameHandleView before init. destroy unsubscribes the
 * case.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.manage.GameHandle;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.view.irenderview.IGameHandleView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class GameHandlePresenter implements IPresenter {
    private IGameHandleView iGameHandleView;
    private Case getSupportGameHandleCase;
    @Inject
    public GameHandlePresenter(@Named("getSupportGameHandle") Case getSupportGameHandleCase) {
        this.getSupportGameHandleCase = getSupportGameHandleCase;
    }

    public void setGameHandleView(IGameHandleView iGameHandleView) {
        this.iGameHandleView = iGameHandleView;
    }

    /**
     * No input is set on the case before execute, so this class supplies no parameters to the
     * request.
     */
    public void init(){
        this.iGameHandleView.hideRetry();
        this.iGameHandleView.showLoading();
        this.getSupportGameHandleCase.execute(new GameHandleObserver());
    }
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        this.getSupportGameHandleCase.unSubscribe();
    }
    class GameHandleObserver extends Subscriber<GameHandle>{

        @Override
        public void onCompleted() {
            iGameHandleView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            iGameHandleView.hideLoading();
            iGameHandleView.showError();
            iGameHandleView.showRetry();
        }

        @Override
        public void onNext(GameHandle gameHandle) {
            iGameHandleView.renderSupportGameHandle(gameHandle);
        }
    }

}
