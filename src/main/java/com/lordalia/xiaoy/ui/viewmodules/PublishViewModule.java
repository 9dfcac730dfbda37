/*
 * Drives a QR-code WeChat login through a chain of requests. fetchUserInfo stores a device-level
 * UserInfoGame locally. fetchQrCode and checkWeChatLogin both read that stored record and return
 * without a request if it is missing, so fetchUserInfo must have succeeded first. A decoded QR URL
 * is posted and starts a 3000 ms poll, repeated until the reply flag is "0". The login data is
 * then saved and announced, and loadUserData fetches the user data, which on code 200 is
 * announced, saved and posted. Polling runs only between onCreate and onDestroy.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.MutableLiveData;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.lordalia.xiaoy.event.LoginInfoEvent;
import com.lordalia.xiaoy.event.UserDataEvent;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.user.LoginData;
import com.xy51.libcommon.entity.user.QRCodeInfo;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.entity.user.UserInfoGame;
import com.xy51.libcommon.util.DeviceUuid;
import com.xy51.libcommon.util.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class PublishViewModule extends BaseViewModel {

    /**
     * The log tag is the runtime simple class name, so a subclass would log under its own name.
     */
    private final String tag = this.getClass().getSimpleName();

    /**
     * userInfoCase is shared by fetchUserInfo and loadUserData, and each call replaces the other's
     * decision case.
     */
    public SimpleCase userInfoCase;
    public SimpleCase qrCodeCase;
    public SimpleCase pollCase;
    public SimpleCase loginCase;

    private MutableLiveData<String> qrCodeUrl = new MutableLiveData<>();
    private MutableLiveData<UserData> userData = new MutableLiveData<>();
    private boolean active;
    /**
     * checkCount grows with every login check, is never reset, and is only used in log text.
     */
    private int checkCount = 0;
    private Handler handler = new Handler();
    private LoginPollTask pollTask = new LoginPollTask();

    public MutableLiveData<String> getQrCodeUrl() {
        return qrCodeUrl;
    }

    public MutableLiveData<UserData> getUserData() {
        return userData;
    }

    @Override
    public void onCreate(android.arch.lifecycle.LifecycleOwner owner) {
        active = true;


    }


    @Override
    public void onDestroy(android.arch.lifecycle.LifecycleOwner owner) {
        active = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void fetchUserInfo() {
        Map<String, String> map = new HashMap<>();

        LoginData info = AccountManager.getInstance().getLoginData();
        // userTk is sent only when login data exists and its token is non-empty, so an anonymous
        // device still gets a user-info request.
        if (info != null) {
            String userTk = info.getUserTk();
            if (!TextUtils.isEmpty(userTk)) {
                map.put("userTk", userTk);
            }
        }
        map.put("model", android.os.Build.MODEL);
        // Both mac and uuid carry the same device UUID.
        map.put("mac", DeviceUuid.getDeviceUuid(XiaoYApplication.get()));
        map.put("uuid", DeviceUuid.getDeviceUuid(XiaoYApplication.get()));
        map.put("appName", "xiaoy");

        userInfoCase.setDecisionCase(api -> buildUserInfo(map, api)).execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            // Errors are ignored, so nothing is saved and fetchQrCode will later return early.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResult((UserInfoGame) o);
            }

            public void handleResult(UserInfoGame userInfo) {
                DebugLog.infoTagged(tag, "UserInfoGame:" + userInfo);
                // The saved record is the one fetchQrCode and checkWeChatLogin later read with
                // UserInfoGame.getUserInfo.
                UserInfoGame.saveUserInfo(XiaoYApplication.get(), userInfo);
            }
        });
    }

    private static Observable buildUserInfo(Map map, ApiService api) {
        return api.fetchUserInfoGame(map);
    }


    public void fetchQrCode() {
        UserInfoGame info = UserInfoGame.getUserInfo(XiaoYApplication.get());
        if (null == info) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("vMacNum", String.valueOf(info.getVMacNum()));
        map.put("uuidInt", String.valueOf(info.getUuidInt()));

        qrCodeCase.setDecisionCase(api -> buildQrCode(map, api))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.infoTagged(tag, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((QRCodeInfo) o);
                    }

                    public void handleResult(QRCodeInfo codeInfo) {
                        DebugLog.infoTagged(tag, "QRCodeInfo:" + codeInfo);
                        if (codeInfo != null) {

                            try {
                                // Polling starts only after a non-null reply whose URL decodes. If
                                // decoding fails, neither the URL is posted nor a poll scheduled.
                                String url = URLDecoder.decode(codeInfo.getQrCodeUrl(), "UTF-8");
                                qrCodeUrl.postValue(url);
                                schedulePoll();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private static Observable buildQrCode(Map map, ApiService api) {
        return api.fetchQrCodeInfo(map);
    }

    private static Observable buildUserData(HashMap map, ApiService api) {
        return api.fetchUserData(map);
    }

    public void loadUserData(HashMap<String, String> map) {
        userInfoCase.setDecisionCase(api -> buildUserData(map, api))
            .execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseResult<UserData>) o);
            }

            public void handleResult(BaseResult<UserData> result) {
                // The data is logged before the code is checked, so replies with a non-200 code
                // are logged too.
                DebugLog.info("userInfo_userData:" + JsonUtil.toJson(result.getData()));
                // Only code 200 triggers the event, the save and the LiveData post. Any other code
                // just ends the chain.
                if (result.getCode() == 200) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserDataEvent(result.getData()));
                    AccountManager.getInstance().saveUserData(result.getData());
                    userData.postValue(result.getData());
                }

            }
        });
    }

    public boolean isActive() {
        return active;
    }

    private void schedulePoll() {
        if (isActive()) {
            // Removing the pending task first keeps at most one poll queued, so calling
            // fetchQrCode again restarts the 3000 ms wait.
            handler.removeCallbacks(pollTask);
            handler.postDelayed(pollTask, getPollDelay());
        }
    }

    public void checkWeChatLogin() {
        UserInfoGame info = UserInfoGame.getUserInfo(XiaoYApplication.get());
        if (null == info) {
            return;
        }

        // The counter is increased before the request, so the first failed check is logged with
        // count 1.
        checkCount++;
        Map<String, String> map = new HashMap<>();
        map.put("vMacNum", String.valueOf(info.getVMacNum()));
        map.put("uuidInt", String.valueOf(info.getUuidInt()));

        pollCase.setDecisionCase(api -> buildUserGames(map, api))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.infoTagged(tag, e.getMessage());
                        schedulePoll();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((UserInfoGame) o);
                    }

                    public void handleResult(UserInfoGame userGame) {
                        //flag 0成功 其他失败
                        if (null == userGame || !userGame.getFlag().equals("0")) {
                            DebugLog.infoTagged(tag, "微信再次检测 检测次数:" + checkCount + " 检测结果：" + userGame);
                            schedulePoll();
                            return;
                        }

                        DebugLog.infoTagged(tag, "微信登录成功：" + userGame);
                        // The new LoginData copies four fields from the reply, and it is saved
                        // before the event is posted.
                        LoginData loginInfo = new LoginData();
                        loginInfo.setUserTk(userGame.getUserTk());
                        loginInfo.setSyhdUserId(userGame.getSyhdUserId());
                        loginInfo.setUserName(userGame.getUserName());
                        loginInfo.setXyAccount(userGame.getXyCloudUserName());
                        AccountManager.getInstance().saveLoginData(loginInfo);
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginInfoEvent(loginInfo));

                        HashMap<String, String> userMap = new HashMap<>();
                        userMap.put("userTk", loginInfo.getUserTk());
                        // User data is then requested with the new token through userInfoCase.
                        loadUserData(userMap);

                    }
                });

    }


    private static Observable buildUserGames(Map map, ApiService api) {
        return api.fetchUserGames(map);
    }

    private int getPollDelay() {
        // The 3000 ms interval is measured from the end of each check.
        return 3000;
    }

    @Override
    public void onLifecycleChanged(android.arch.lifecycle.LifecycleOwner owner, Lifecycle.Event event) {

    }

    private class LoginPollTask implements Runnable {
        @Override
        public void run() {
            // active is checked again at run time, so a task firing after onDestroy sends no
            // request.
            if (PublishViewModule.this.isActive()) {
                checkWeChatLogin();
            }
        }

    }
}
