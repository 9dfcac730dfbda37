/*
 * Fetches the home picked content and hands it to an IMainFragmentView. init starts the injected
 * case with a private subscriber, which renders each HomePicked and hides loading when the stream
 * ends. destroy unsubscribes the case. The view must be set before init, because the callbacks use
 * it without a null check.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.entity.main.HomePicked;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.view.irenderview.IMainFragmentView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class MainFragmentPresent implements IPresenter {

	private IMainFragmentView mainFragmentView;
    private Case getHomePickedCase;

    @Inject
    public MainFragmentPresent( @Named("getHomePicked") Case getHomePickedCase) {
        this.getHomePickedCase = getHomePickedCase;
    }

    public void setMainFragmentView(IMainFragmentView mainFragmentView){
    	this.mainFragmentView = mainFragmentView;
    }

    /**
     * Unlike InstallNecessaryPresenter's loadData, this changes no view state before the case
     * starts and sets no params.
     */
    public void init(){
        getHomePickedCase.execute(new HomePickedSubscriber());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        getHomePickedCase.unSubscribe();
    }

    private final class HomePickedSubscriber extends Subscriber<HomePicked>{

        /**
         * Loading is hidden here and in onError, so a failure does not leave the loading state.
         */
        @Override
        public void onCompleted() {
			mainFragmentView.hideLoading();
        }

        /**
         * The error itself is neither shown nor logged; the view only leaves the loading state.
         */
        @Override
        public void onError(Throwable e) {
            mainFragmentView.hideLoading();
        }

        @Override
        public void onNext(HomePicked homePicked) {
        	mainFragmentView.renderHomePicked(homePicked);


        }
    }
}
