/*
 * Loads the supported game-handle data through one injected Case and drives an IGameHandleView
 * from the result. setGameHandleView must be called before init or loadData, because loadData uses
 * the view at once. destroy ends the work by calling unSubscribe on the case.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.manage.GameHandle;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.view.irenderview.IGameHandleView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;


public class MinePresenter implements IPresenter {
    private IGameHandleView iGameHandleView;
    private Case getSupportGameHandleCase;

    @Inject
    public MinePresenter(
            @Named("getSupportGameHandle") Case getSupportGameHandleCase){
        this.getSupportGameHandleCase=getSupportGameHandleCase;
    }
    public void setGameHandleView(IGameHandleView iGameHandleView){
        this.iGameHandleView=iGameHandleView;
    }
    public void init(){
        loadData();
    }

    /**
     * Retry is hidden and loading shown before execute, so a retry after an error starts from a
     * clean view; the GameHandleObserver callbacks undo both states.
     */
    public void loadData() {
        this.iGameHandleView.hideRetry();
        this.iGameHandleView.showLoading();
        getSupportGameHandleCase.execute(new GameHandleObserver());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        getSupportGameHandleCase.unSubscribe();
    }
    /**
     * Under the Rx contract a stream ends in exactly one of onCompleted or onError, so loading is
     * hidden on either path; only onError adds the error and retry controls.
     */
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
