/*
 * Edits the signed-in user's profile (nickname, avatar and real-name identity) and loads the list
 * of avatar icons. Each request reads the user token from AccountManager, casts the injected Case
 * to SimpleCase, installs a DecisionCase naming the ApiService call and executes it. On success,
 * the changed fields are merged into AccountManager's stored UserData, saved, and announced with a
 * UserDataEvent on the default EventBus; profile edits also post the merged data to userData.
 * Failures are only printed as stack traces, so no LiveData changes on error.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.event.UserDataEvent;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.PublishResult;
import com.xy51.libcommon.entity.UCIcon;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class EditInfoViewModel extends BaseViewModel {

    /**
     * Declared as Case, but every request casts it to SimpleCase, so any other Case implementation
     * would throw ClassCastException. It must be assigned before use.
     */
    public Case useCase;
    private MutableLiveData<UserData> userData = new MutableLiveData<>();
    private MutableLiveData<List<UCIcon>> headPicList = new MutableLiveData<>();
    private MutableLiveData<Integer> identityStatus = new MutableLiveData<>();
    /**
     * Set only by updateProfile and read when a later profile reply succeeds. Nothing here ever
     * clears it.
     */
    private String pendingHeadPortrait;

    public MutableLiveData<UserData> getUserData() {
        return userData;
    }

    public MutableLiveData<List<UCIcon>> getHeadPicList() {
        return headPicList;
    }

    public MutableLiveData<Integer> getIdentityStatus() {
        return identityStatus;
    }

    /**
     * 修改昵称
     */
    public void updateNickname(String nickname) {
        // An empty headPortrait and a sex of -1 keep both fields out of the request.
        submitProfile(nickname, "", -1);
    }

    /**
     * 修改头像
     */
    public void updateProfile(String pendingHeadPortrait, String headPortrait) {
        this.pendingHeadPortrait = pendingHeadPortrait;
        submitProfile("", headPortrait, -1);
    }

    /**
     * Builds the form from only the fields that are set: empty strings are skipped and -1 means no
     * sex value. Example: nickName "Bo", headPortrait "" and sex -1 send just userTk and nickName.
     * With no login data, the method returns without sending a request.
     */
    private void submitProfile(String nickName, String headPortrait, int sex) {
        Map<String, String> params = new HashMap<>();
        LoginData data = AccountManager.getInstance().getLoginData();
        if (data == null) {
            return;
        }
        params.put("userTk", data.getUserTk());
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        if (!TextUtils.isEmpty(headPortrait)) {
            params.put("headPortrait", headPortrait);
        }
        if (sex != -1) {
            params.put("sex", String.valueOf(sex));
        }
        SimpleCase simpleCase = (SimpleCase) useCase;
        simpleCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService service) {
                return service.postFormAction(params);
            }
        }).execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult) o);
            }

            protected void handleResult(BaseResult result) {
                DebugLog.info("updateinfo:" + JsonUtil.toJson(result));
                // Status 1 means success, and any other status leaves local data untouched.
                if (result.getStatus() == 1) {
                    // This passes the last pendingHeadPortrait, not the headPortrait that was
                    // sent. A nickname-only call saves no avatar.
                    saveUserData(nickName, TextUtils.isEmpty(headPortrait) ? "" : pendingHeadPortrait, sex);
                }
            }
        });
    }

    /**
     * Merges using the same skip rules as submitProfile, then saves through AccountManager before
     * notifying userData observers and EventBus subscribers, so both see the saved state.
     */
    private void saveUserData(String nickName, String headPortrait, int sex) {
        UserData data = AccountManager.getInstance().getUserData();
        if (!TextUtils.isEmpty(nickName)) {
            data.setNickName(nickName);
        }
        if (!TextUtils.isEmpty(headPortrait)) {
            data.setHeadPortrait(headPortrait);
        }
        if (sex != -1) {
            data.setSex(sex);
        }
        AccountManager.getInstance().saveUserData(data);
        userData.postValue(data);
        EventBus.getDefault().post(new UserDataEvent(data));
    }

    /**
     * 实名信息
     */
    public void submitIdentity(String realName, String identity) {
        // userTk and userName come from the current login data, while the real name and the id
        // number are sent as name and idcard.
        HashMap<String, String> params = new HashMap<>();
        params.put("userTk", AccountManager.getInstance().getLoginData().getUserTk());
        params.put("userName", AccountManager.getInstance().getLoginData().getUserName());
        params.put("name", realName);
        params.put("idcard", identity);
        SimpleCase simpleCase = (SimpleCase) useCase;
        simpleCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService service) {
                return service.publishComment(params);
            }
        }).execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleResult((PublishResult) o);
            }

            protected void handleResult(PublishResult result) {
                DebugLog.info("setIdCard:" + JsonUtil.toJson(result));
                // Success means a flag of exactly "success". Only then are the non-empty values
                // copied into UserData, saved, broadcast and reported as 1 on identityStatus; any
                // other flag posts nothing.
                if (result.getFlag().equals("success")) {
                    UserData data = AccountManager.getInstance().getUserData();
                    if (!TextUtils.isEmpty(identity)) {
                        data.setIdentity(identity);
                    }
                    if (!TextUtils.isEmpty(realName)) {
                        data.setRealName(realName);
                    }
                    AccountManager.getInstance().saveUserData(data);
                    EventBus.getDefault().post(new UserDataEvent(data));
                    identityStatus.postValue(1);
                }
            }
        });
    }

    /**
     * 加载头像列表
     */
    public void loadHeadPicList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userTk", AccountManager.getInstance().getLoginData().getUserTk());
        params.put("imgType", "HEAH_PORTRAIT");
        SimpleCase simpleCase = (SimpleCase) useCase;
        simpleCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService service) {
                return service.fetchUcIcons(params);
            }
        }).execute(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult) o);
            }

            protected void handleResult(BaseResult<List<UCIcon>> result) {
                DebugLog.info("getHeadPicList:" + JsonUtil.toJson(result));
                // A status of 1 is required to post the icon list, so other statuses and errors
                // leave headPicList unchanged.
                if (result.getStatus() == 1) {
                    headPicList.postValue(result.getData());
                }
            }
        });
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Only logs each lifecycle event, while onCreate and onDestroy do nothing.
        DebugLog.info("event:" + event);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }
}
