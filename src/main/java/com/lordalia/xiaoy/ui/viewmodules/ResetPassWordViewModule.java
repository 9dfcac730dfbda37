/*
 * Runs three account requests through one shared SimpleCase and reports each outcome through its
 * own LiveData: commitPassword posts only the numeric code, submitReset posts the whole result,
 * and fetchLogin posts the login response. Each call first installs a DecisionCase that picks the
 * ApiService method and then executes a Subscriber, so the case must be set before execute. Both
 * password paths show the server message as a toast and, on code 200, copy the returned userTk
 * into the stored LoginData.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.moduler.Utils.CustomToast;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.LoginData;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class ResetPassWordViewModule extends BaseViewModel {

    /**
     * Package-private and not assigned in this class, so it must be set before any request method
     * runs; all three methods reuse this one instance.
     */
    SimpleCase useCase;

    /**
     * Receives only the code from commitPassword, such as 200, so observers of this LiveData
     * cannot see the message or the data.
     */
    private MutableLiveData<Integer> codeResult = new MutableLiveData<>();
    private MutableLiveData<BaseResult> result = new MutableLiveData<>();
    private MutableLiveData<BaseResult<LoginData>> loginResult = new MutableLiveData<>();

    public MutableLiveData<BaseResult<LoginData>> getLoginResult() {
        return loginResult;
    }

    public MutableLiveData<BaseResult> getResult() {
        return result;
    }

    public MutableLiveData<Integer> getCodeResult() {
        return codeResult;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }

    /**
     * Sends the params map through apiService.logoutAccount; on error the failure is only logged,
     * so codeResult gets no new value.
     */
    public void commitPassword(final HashMap<String, String> params) {
        useCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService apiService) {
                return apiService.logoutAccount(params);
            }
        });
        useCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DebugLog.verbose("ResetPassWordViewModule -- " + e);
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult) o);
            }

            public void handleResult(BaseResult result) {
                DebugLog.verbose("ResetPassWordViewModule commit-- " + result.getCode() + " " + result.getMessage());
                CustomToast.getInstance(XiaoYApplication.get()).showText(result.getMessage());
                // Only code 200 updates the token; any other code still shows the toast and still
                // reaches codeResult below.
                if (result.getCode() == 200) {
                    // store the user token returned by the server
                    LoginData userData = AccountManager.getInstance().getLoginData();
                    try {
                        // The data is turned into text with toString and parsed again as JSON;
                        // optString gives an empty string when userTk is absent, and a parse
                        // failure jumps to the catch, so the LoginData is not saved.
                        userData.setUserTk(new JSONObject(result.getData().toString()).optString("userTk"));
                        AccountManager.getInstance().saveLoginData(userData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted after the token step, so an observer that reacts to 200 finds the updated
                // LoginData already saved.
                codeResult.postValue(result.getCode());
            }
        });
    }

    /**
     * Same flow as commitPassword, but it calls apiService.unbindAccount and posts the full
     * BaseResult, so observers can read the code, the message and the data.
     */
    public void submitReset(final HashMap<String, String> params) {
        useCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService apiService) {
                return apiService.unbindAccount(params);
            }
        });
        useCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DebugLog.verbose("ResetPassWordViewModule -- " + e);
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult) o);
            }

            public void handleResult(BaseResult baseResult) {
                DebugLog.verbose("ResetPassWordViewModule -- " + baseResult.getCode() + " " + baseResult.getMessage());
                CustomToast.getInstance(XiaoYApplication.get()).showText(baseResult.getMessage());
                if (baseResult.getCode() == 200) {
                    // store the user token returned by the server
                    LoginData userData = AccountManager.getInstance().getLoginData();
                    try {
                        userData.setUserTk(new JSONObject(baseResult.getData().toString()).optString("userTk"));
                        AccountManager.getInstance().saveLoginData(userData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted for every code, not only 200; an error never reaches this line, so
                // observers receive nothing on failure.
                result.postValue(baseResult);

            }
        });
    }

    /**
     * Posts the code-login response unchanged, whatever its code. An error posts an empty result
     * (code 0, no message).
     */
    public void fetchLogin(final HashMap<String, String> params) {
        useCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService apiService) {
                return apiService.loginWithCode(params);
            }
        });

        useCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loginResult.postValue(new BaseResult<>());
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult) o);

            }

            public void handleResult(BaseResult<LoginData> result) {
                DebugLog.verbose("ResetPassWordViewModule onNext" + result);
                // Nothing is stored or toasted here; the response is only logged and posted.
                loginResult.postValue(result);

            }
        });

    }
}
