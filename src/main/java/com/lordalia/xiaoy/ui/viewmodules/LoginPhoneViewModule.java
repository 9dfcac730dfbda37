/*
 * Sends two phone-related requests through one shared SimpleCase and hands the replies to
 * observers through LiveData. bindPhone and loginWithPhone each first install a DecisionCase that
 * builds the ApiService call, then execute the case with a Subscriber. That Subscriber posts the
 * reply, or an error placeholder, to bindResult or status. Because the case is shared, its
 * decision case must be set immediately before each execute. The lifecycle hooks do nothing.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.XYBindInfo;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class LoginPhoneViewModule extends BaseViewModel {

    /**
     * Both requests use this one case, and each one replaces its decision case. The case therefore
     * runs whichever builder was installed just before execute.
     */
    SimpleCase loginCase;

    private MutableLiveData<Integer> status = new MutableLiveData<>();
    private MutableLiveData<BaseResult<XYBindInfo>> bindResult = new MutableLiveData<>();

    public MutableLiveData<Integer> getStatus() {
        return status;
    }

    public MutableLiveData<BaseResult<XYBindInfo>> getBindResult() {
        return bindResult;
    }

    /**
     * Observers get the whole bind result, including its status. An error posts an empty result.
     */
    public void bindPhone(HashMap<String, String> params) {
        // The request is not built here; SimpleCase calls buildObservable with its ApiService when
        // it executes.
        SimpleCase.DecisionCase action = new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService api) {
                return api.fetchXyBindInfo(params);
            }
        };

        loginCase.setDecisionCase(action);
        // The Subscriber is raw, so onNext receives an Object and casts it. At runtime the cast
        // checks only that the object is a BaseResult, not its generic type.
        loginCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                bindResult.postValue(new BaseResult<>());
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult<XYBindInfo>) o);
            }

            public void handleResult(BaseResult<XYBindInfo> result) {
                // postValue can be called from any thread, and observers see the value on the main
                // thread. If several values are posted before dispatch, only the last one is
                // delivered.
                bindResult.postValue(result);
            }
        });
    }

    /**
     * Observers get only the status of the login reply; the LoginData is not kept. An error posts
     * status 0.
     */
    public void loginWithPhone(final HashMap<String, String> params) {
        SimpleCase.DecisionCase action = new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService api) {
                return api.loginWithCode(params);
            }
        };

        loginCase.setDecisionCase(action);
        loginCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                status.postValue(0);
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult<LoginData>) o);
            }

            public void handleResult(BaseResult<LoginData> result) {
                // Only the integer status is forwarded, so observers cannot tell an error's 0 from
                // a reply whose status is 0.
                status.postValue(result.getStatus());
            }
        });
    }

    /**
     * None of the three lifecycle callbacks does anything here, so requests still in flight are
     * not cancelled on destroy.
     */
    @Override
    public void onCreate(android.arch.lifecycle.LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(android.arch.lifecycle.LifecycleOwner owner) {

    }

    @Override
    public void onLifecycleChanged(android.arch.lifecycle.LifecycleOwner owner, Lifecycle.Event event) {

    }
}
