/*
 * Loads one cinemas info record by id. init passes the id to loadData, which hides retry, shows
 * loading, stores the id on the case and then executes it. The subscriber renders the result,
 * hides loading, or shows error and retry. The view must be set before init, and destroy
 * unsubscribes the case.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.cinemas.CinemasInfo;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CinemasInfoCase;
import com.lordalia.xiaoy.view.irenderview.ICinemasInfoView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class CinemasInfoPresenter implements IPresenter{

    private ICinemasInfoView cinemasInfoView;
    private Case cinemasInfoCase;

    @Inject
    public CinemasInfoPresenter(@Named("getCinemasInfo") Case cinemasInfoCase) {
        this.cinemasInfoCase = cinemasInfoCase;
    }

    /**
     * Must be called before init, because loadData and the subscriber dereference the view.
     */
    public void setICinemasInfo(ICinemasInfoView cinemasInfoView) {
        this.cinemasInfoView = cinemasInfoView;
    }

    public void init(String topicId) {
        loadData(topicId);
    }

    private void loadData(String topicId) {
        cinemasInfoView.hideRetry();
        cinemasInfoView.showLoading();
        ((CinemasInfoCase) cinemasInfoCase).setCinemasId(topicId);
        cinemasInfoCase.execute(new CinemasInfoSubscriber());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        cinemasInfoCase.unSubscribe();
    }

    private final class CinemasInfoSubscriber extends Subscriber<CinemasInfo> {
        @Override
        public void onCompleted() {
            cinemasInfoView.hideLoading();
        }

        /**
         * On failure, loading is hidden and error and retry are both shown, which gives the user a
         * way to call init again.
         */
        @Override
        public void onError(Throwable e) {
            cinemasInfoView.hideLoading();
            cinemasInfoView.showError();
            cinemasInfoView.showRetry();
        }

        @Override
        public void onNext(CinemasInfo cinemasInfo) {
            cinemasInfoView.renderInfoCinemas(cinemasInfo);
        }
    }

}
