/*
 * Sends the login-with-code, phone-binding and account-binding requests through one shared
 * SimpleCase and reports each outcome through a LiveData the UI observes. Each method installs its
 * own DecisionCase, which picks the ApiService call, and executes it with a Subscriber whose
 * onNext casts the emission to BaseResult. A successful bind also updates the stored account: the
 * phone is written into AccountManager's UserData, the data is saved, and it is broadcast as a
 * UserDataEvent on the default EventBus. useCase is never created here and must be assigned before
 * any request method runs.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;

import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.event.UserDataEvent;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * Each request posts its outcome to its own LiveData. When the request errors, the first posts
 * status 0 and the other two post an empty result (code 0, no message).
 */
public class BindPhoneViewModule extends BaseViewModel {

    /**
     * Receives the raw status of every login-with-code reply, whatever its value.
     */
    private MutableLiveData<Integer> statusData = new MutableLiveData<>();

    private MutableLiveData<BaseResult> bindResult = new MutableLiveData<>();

    private MutableLiveData<BaseResult> sendCodeResult = new MutableLiveData<>();

    /**
     * Package-private and never assigned in this class, and all three requests run through this
     * one instance.
     */
    SimpleCase useCase;

    public MutableLiveData<BaseResult> getSendCodeResult() {
        return sendCodeResult;
    }

    public MutableLiveData<Integer> getStatus() {
        return statusData;
    }

    public MutableLiveData<BaseResult> getBindResult() {
        return bindResult;
    }

    /**
     * Passes the caller's map to loginWithCode unchanged, with no keys added or checked here.
     */
    public void submitPhoneRequest(final HashMap<String,String> param) {
        useCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService service) {
                return service.loginWithCode(param);
            }
        }).execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                statusData.postValue(0);
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult) o);
            }

            protected void handleResult(BaseResult<LoginData> result) {
                int state = result.getStatus();
                statusData.postValue(state);
            }
        });
    }

    /**
     * If AccountManager's getUserData returns null, the getXyAccount call throws a
     * NullPointerException before any request is sent.
     */
    public void bindPhone(final String code,final String phone){
        final HashMap<String, String> params = new HashMap<>();
        params.put("xYAccount", AccountManager.getInstance().getUserData().getXyAccount());
        params.put("appName", "XIAOY_PHONE");
        params.put("code", code);
        params.put("phone", phone);

        useCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService service) {
                return service.saveUserProfile(params);
            }
        }).execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                bindResult.postValue(new BaseResult());
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult) o);
            }

            protected void handleResult(BaseResult result) {
                DebugLog.verbose("bind phone "+JsonUtil.toJson(result));
                // Only code 200 counts as success. The local phone is saved and the event is
                // posted before bindResult fires, so observers reacting to bindResult already find
                // the new phone in AccountManager.
                if(result.getCode() == 200){
                    UserData data = AccountManager.getInstance().getUserData();
                    data.setPhone(phone);
                    AccountManager.getInstance().saveUserData(data);
                    EventBus.getDefault().post(new UserDataEvent(data));
                }
                // Posted for every reply, so observers must check getCode themselves to tell
                // success from failure.
                bindResult.postValue(result);
            }
        });
    }

    /**
     * Sends userName and code to bindAccount and posts the raw result to getSendCodeResult; errors
     * are logged and posted as an empty result.
     */
    public void checkUserCode(final String userName, final String code){
        // Uses the same fixed appName as bindPhone, but the user name comes from the caller rather
        // than from AccountManager.
        final HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("appName", "XIAOY_PHONE");
        params.put("code", code);
        useCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService service) {
                return service.bindAccount(params);
            }
        }).execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                DebugLog.verbose("result ----e--" + e);
                sendCodeResult.postValue(new BaseResult());
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult) o);
            }

            protected void handleResult(BaseResult result) {
                sendCodeResult.postValue(result);
            }
        });
    }

    /**
     * The three lifecycle overrides have empty bodies, so this view model does no work of its own
     * on lifecycle events.
     */
    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }
}
