/*
 * Loads update information for a given version and app id and passes it to a view.
 * setUpdateInfoView must run before init, because loadData and every subscriber callback call the
 * view directly. init hands the two strings to the injected case and executes it with a new
 * subscriber. That subscriber drives the loading, error and retry states, and destroy unsubscribes
 * the case.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.update.UpdateInfo;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetUpdateInfo;
import com.lordalia.xiaoy.view.irenderview.IUpdateInfoView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class UpdateInfoPresenter implements IPresenter {
    private String TAG = "UpdateInfoPresenter";
    private IUpdateInfoView updateInfoView;
    /**
     * Injected by name, and loadData casts it to GetUpdateInfo, so any other Case implementation
     * fails there with a ClassCastException.
     */
    private Case getUpdateInfoCase;

    @Inject
    public UpdateInfoPresenter(@Named("getUpdateInfo") Case getUpdateInfoCase) {
        this.getUpdateInfoCase = getUpdateInfoCase;
    }

    public void setUpdateInfoView(IUpdateInfoView updateInfoView) {
        this.updateInfoView = updateInfoView;
    }

    public void init(String verInt,String appId) {
        loadData(verInt,appId);
    }

    private void loadData(String verInt,String appId) {
        updateInfoView.hideRetry();
        updateInfoView.showLoading();
        ((GetUpdateInfo) getUpdateInfoCase).setAppId(appId);
        ((GetUpdateInfo) getUpdateInfoCase).setVerInt(verInt);
        getUpdateInfoCase.execute(new UpdateInfoSubscriber());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        getUpdateInfoCase.unSubscribe();
    }

    private final class UpdateInfoSubscriber extends Subscriber<UpdateInfo> {

        @Override
        public void onCompleted() {
            updateInfoView.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            // A failure hides the spinner and leaves retry visible, so init can be called again.
            updateInfoView.hideLoading();
            updateInfoView.showError();
            updateInfoView.showRetry();
        }

        @Override
        public void onNext(UpdateInfo updateInfo) {
            updateInfoView.renderUpdateInfo(updateInfo);
        }
    }
}
