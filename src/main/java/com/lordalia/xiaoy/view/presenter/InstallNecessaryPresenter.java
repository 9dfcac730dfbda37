/*
 * Loads the install-necessary game list and drives an IinstalledNecessaryView through it. init
 * switches the view from retry to loading, hands the request parameters to the injected case and
 * starts it. A private subscriber renders each result and clears loading on completion. On failure
 * it clears loading, shows error and retry, and logs the message. destroy unsubscribes the case.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.data.utils.MLog;
import com.xy51.libcommon.entity.necessary.InstallNecessaryGame;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.InstallNecessaryCase;
import com.lordalia.xiaoy.view.irenderview.IinstalledNecessaryView;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class InstallNecessaryPresenter implements IPresenter {

	private IinstalledNecessaryView iinstalledNecessaryView;
    private Case getInstalledNecessaryCase;

    @Inject
    public InstallNecessaryPresenter( @Named("getInstalledNecessary") Case getInstalledNecessaryCase) {
        this.getInstalledNecessaryCase = getInstalledNecessaryCase;
    }

    /**
     * Call this before init, because loadData and every subscriber callback use this view without
     * a null check.
     */
    public void setIinstalledNecessaryView(IinstalledNecessaryView iinstalledNecessaryView){
    	this.iinstalledNecessaryView = iinstalledNecessaryView;
    }

    public void init(HashMap<String, String> params){
        loadData(params);
    }

    /**
     * The injected case must be an InstallNecessaryCase, or the cast throws ClassCastException. A
     * later init call repeats the same steps with the new params.
     */
    private void loadData(HashMap<String, String> params){
    	iinstalledNecessaryView.hideRetry();
        iinstalledNecessaryView.showLoading();
        ((InstallNecessaryCase)getInstalledNecessaryCase).setParams(params);
        getInstalledNecessaryCase.execute(new installNecessarySubscriber());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        getInstalledNecessaryCase.unSubscribe();
    }

    private final class installNecessarySubscriber extends Subscriber<InstallNecessaryGame>{

        @Override
        public void onCompleted() {
        		iinstalledNecessaryView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
        		iinstalledNecessaryView.hideLoading();
        		iinstalledNecessaryView.showError();
        		iinstalledNecessaryView.showRetry();
            MLog.e("======>装机必备接口："+e.getMessage());
        }

        @Override
        public void onNext(InstallNecessaryGame installNecessaryGame) {
        		iinstalledNecessaryView.renderInstallNecessaryGame(installNecessaryGame);
        }
    }
}
