/*
 * Handles password login, the user-info fetch and logout. Each one points the single shared use
 * case, cast to SimpleCase, at a different ApiService call and then executes it. A login with code
 * 200 stores the login data, posts LoginInfoEvent and chains into fetchUserInfo with the returned
 * user token. Logout reports through the loginStatus LiveData instead of the view. Because all
 * three calls share useCase, each new call replaces the request source set by the previous one.
 */
package com.lordalia.xiaoy.ui.presenter;

import android.arch.lifecycle.MutableLiveData;

import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.event.LoginInfoEvent;
import com.lordalia.xiaoy.event.UserDataEvent;
import com.lordalia.xiaoy.moduler.Utils.ErrorToaster;
import com.lordalia.xiaoy.ui.view.UserView;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class LoginPresenter {

    /**
     * Set by LoginPresenterMembersInjector. It must be a SimpleCase, because login, fetchUserInfo
     * and logout all cast it.
     */
    public Case useCase;
    private UserView view;
    /**
     * Set to true after the local account is cleared and to false when the logout request fails.
     * postValue lets the subscribers set it from any thread.
     */
    private MutableLiveData<Boolean> loginStatus = new MutableLiveData<>();

    public LoginPresenter() {
    }

    public MutableLiveData<Boolean> getLoginStatus() {
        return loginStatus;
    }

    public void setView(UserView view) {
        this.view = view;
    }

    public void login(HashMap<String, String> params) {

        // The decision case is set immediately before execute, so the observable that gets built
        // is the password login for these params.
        SimpleCase simpleCase = (SimpleCase) useCase;
        simpleCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService apiService) {
                return apiService.loginWithPassword(params);
            }
        });
        simpleCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DebugLog.info("LoginPresent onError" + e.getMessage());
                ErrorToaster.showError(e);
            }

            @Override
            public void onNext(Object o) {
                handleLoginResult((BaseResult<LoginData>) o);
            }

            public void handleLoginResult(BaseResult<LoginData> result) {
                // the result carries the user token, so only the code is logged
                DebugLog.info("LoginPresent onNext" + result.getCode());
                // Only code 200 saves the login data and starts the user-info fetch. Any other
                // code still reaches renderLoginResult, so the view can show it.
                if (result.getCode() == 200) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userTk", result.getData().getUserTk());
                    // The user-info fetch starts before the login data is saved and the event is
                    // posted, and it repoints the same shared SimpleCase.
                    LoginPresenter.this.fetchUserInfo(params);//拉取用户信息
                    AccountManager.getInstance().saveLoginData(result.getData());
                    EventBus.getDefault().post(new LoginInfoEvent(result.getData()));
                }
                view.renderLoginResult(result);
            }
        });
    }

    /**
     * params must carry userTk. A result with user data is saved and posted as UserDataEvent;
     * every result is rendered. Errors are only printed.
     */
    public void fetchUserInfo(HashMap<String, String> params) {
        SimpleCase simpleCase = (SimpleCase) useCase;
        simpleCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService apiService) {
                return apiService.fetchUserData(params);
            }
        });
        simpleCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleUserInfo((BaseResult<UserData>) o);
            }

            public void handleUserInfo(BaseResult<UserData> result) {
                DebugLog.info("userInfo_userData:" + JsonUtil.toJson(result.getData()));
                if (result.getData() != null) {
                    AccountManager.getInstance().saveUserData(result.getData());
                    EventBus.getDefault().post(new UserDataEvent(result.getData()));
                }
                view.renderUserInfo(result);
            }
        });
    }

    public void logout() {
        LoginData loginData = AccountManager.getInstance().getLoginData();
        // With no stored login data there is no token to send, so the account is cleared locally
        // and true is posted without any request.
        if (loginData == null) {
            AccountManager.logout();
            loginStatus.postValue(true);
            return;
        }
        SimpleCase simpleCase = (SimpleCase) useCase;
        simpleCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService apiService) {
                Map<String, String> params = new HashMap<>();
                params.put("userTk", loginData.getUserTk());
                return apiService.postFormResult(params);
            }
        });
        simpleCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the stored account is left as it is, and false is posted.
                e.printStackTrace();
                ErrorToaster.showError(e);
                loginStatus.postValue(false);
            }

            @Override
            public void onNext(Object o) {
                handleLogout((BaseResult) o);
            }

            public void handleLogout(BaseResult result) {
                DebugLog.info("logout:" + result);
                // Any emitted result clears the account, whatever its code.
                AccountManager.logout();
                loginStatus.postValue(true);
            }
        });
    }

    public void unsubscribe() {
        useCase.unSubscribe();
    }
}
