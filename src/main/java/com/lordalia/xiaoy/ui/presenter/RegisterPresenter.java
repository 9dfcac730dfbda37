/*
 * Sends a registration request with caller-supplied params through a use case pointed at
 * ApiService.postBaseRequest, and hands each BaseResult to a ResultView whatever its code.
 * Failures are only logged, so the view receives nothing on error.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.ui.view.ResultView;
import com.xy51.libcommon.entity.BaseResult;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class RegisterPresenter {

    /**
     * No constructor sets this field; it is assigned from outside and must be a SimpleCase,
     * because register casts it.
     */
    public Case useCase;
    private ResultView view;

    public void setView(ResultView view) {
        this.view = view;
    }

    public void register(HashMap<String, String> params) {
        SimpleCase simpleCase = (SimpleCase) useCase;
        simpleCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService apiService) {
                return apiService.postBaseRequest(params);
            }
        });
        // The view must be set before a result arrives, because the subscriber uses it without a
        // null check.
        simpleCase.execute(new RegisterSubscriber());
    }

    public void unsubscribe() {
        useCase.unSubscribe();
    }

    private final class RegisterSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            DebugLog.info("RegisterPresent  onError" + e.getMessage());
        }

        @Override
        public void onNext(Object o) {
            renderResult((BaseResult) o);
        }

        public void renderResult(BaseResult result) {
            view.renderResult(result);
        }
    }
}
