/*
 * Runs an account-binding request and hands the server's BaseResult to a CheckResultView. verify
 * casts the injected case to SimpleCase and installs a DecisionCase that builds the observable
 * from ApiService.bindAccount with the given params. It then executes the case with an anonymous
 * subscriber kept in checkSubscriber. onDestroy unsubscribes that subscriber. Errors are only
 * logged, so the view hears nothing when the request fails.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.ui.view.CheckResultView;
import com.xy51.libcommon.entity.BaseResult;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class CheckPresenter {

    private CheckResultView view;
    /**
     * This field is public so that CheckPresenterInjector can assign it after construction,
     * because the presenter has no constructor that takes the case.
     */
    public Case checkCase;
    private Subscriber checkSubscriber;

    public void setView(CheckResultView view) {
        this.view = view;
    }

    public void verify(final HashMap<String, String> params) {

        final SimpleCase simpleCase = (SimpleCase) checkCase;
        simpleCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService repositoryService) {
                return repositoryService.bindAccount(params);
            }
        });

        // The field holds only the subscriber from the latest verify call, and that is the one
        // onDestroy unsubscribes.
        simpleCase.execute(checkSubscriber = new Subscriber() {
            @Override public void onCompleted() {
            }
            @Override public void onError(Throwable e) {
                DebugLog.verbose((Object) ("result ----e--"+e));
            }

            @Override public void onNext(Object result) {

                deliverResult((BaseResult) result);
            }
            public void deliverResult(BaseResult result){
                view.renderCheckResult(result);
            }

        });
    }

    public void onDestroy(){
        DebugLog.verbose((Object) "findpsw dialog destroy !!!!");
        if (checkSubscriber != null) {
            checkSubscriber.unsubscribe();
        }
    }

}
