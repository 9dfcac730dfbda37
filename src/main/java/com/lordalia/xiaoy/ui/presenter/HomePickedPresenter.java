/*
 * Loads the home picked content through one use case and renders each HomePicked result on the
 * view given to setView. unsubscribe cancels that use case. The public simpleCase field is filled
 * by HomePickedPresenterMembersInjector after construction.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.ui.view.HomePickedView;
import com.xy51.libcommon.entity.main.HomePicked;

import rx.Subscriber;

public class HomePickedPresenter {

    private Case useCase;
    public SimpleCase simpleCase;
    private HomePickedView view;

    public HomePickedPresenter(Case useCase) {
        this.useCase = useCase;
    }

    public void setView(HomePickedView view) {
        this.view = view;
    }

    /**
     * The view must be set before this call, because the subscriber uses it without a null check.
     */
    public void load() {
        useCase.execute(new HomePickedSubscriber());
    }

    public void unsubscribe(){
        useCase.unSubscribe();
    }

    /**
     * Loading is hidden on completion or error. Each emitted HomePicked is rendered, and errors
     * are otherwise not reported here.
     */
    private final class HomePickedSubscriber extends Subscriber {

        @Override
        public void onCompleted() {
            view.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            view.hideLoading();
        }

        @Override
        public void onNext(Object o) {
            renderPicked((HomePicked) o);
        }

        public void renderPicked(HomePicked p) {
            view.renderHomePicked(p);
        }
    }
}
