/*
 * Fetches the logged-in user's video VIP data and uploads collected video play records, both
 * through the shared SimpleCase. loadVipData needs a userTk and trims the VIP end time to the text
 * before the first space. It then publishes the data three ways: to vipData, to AccountManager
 * storage and as a VideoVipEvent on the default EventBus. uploadRecord sends the VideoCollector
 * bean as JSON and clears the collector's cache only after a 200 response.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.VideoUserInfo;
import com.xy51.libcommon.entity.user.UserData;
import com.xy51.libcommon.entity.video.VideoCollectBean;
import com.xy51.libcommon.entity.video.VideoVipData;
import com.xy51.libcommon.entity.video.VideoVipEvent;
import com.xy51.libcommon.util.JsonUtil;
import com.xy51.libcommon.util.VideoCollector;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class VideoUserViewModel extends BaseViewModel {

    public SimpleCase useCase;

    private MutableLiveData<VideoVipData> vipData = new MutableLiveData<>();

    public MutableLiveData<VideoVipData> getVipData() {
        return vipData;
    }

    public void loadVipData() {
        // An empty or missing token ends the call with no request, so vipData keeps its last
        // value.
        String userTk = AccountManager.getInstance().getLoginData().getUserTk();
        if (TextUtils.isEmpty(userTk)) {
            return;
        }
        useCase.setDecisionCase(new SimpleCase.DecisionCase() {
            @Override
            public Observable buildObservable(ApiService apiService) {
                return apiService.fetchVideoUserInfo(userTk);
            }
        });
        useCase.execute(new Subscriber() {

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

            public void handleResult(BaseResult<VideoUserInfo> result) {
                if (result.getCode() == 200) {
                    VideoVipData vuser = result.getData().getVUserInfo();
                    // keep only the date part of the end time
                    if (!TextUtils.isEmpty(vuser.getEndTime())){
                        // Keeps the text before the first space; for example, "ab cd" becomes
                        // "ab", so a date followed by a space and a time keeps only the date.
                        vuser.setEndTime(vuser.getEndTime()
                                .substring(0, vuser.getEndTime().indexOf(" ")));
                    }else {
                        // An empty or null end time becomes an empty string, so the value that is
                        // posted and saved is never null.
                        vuser.setEndTime("");
                    }
                    // The same trimmed object goes to LiveData, to account storage and to EventBus
                    // subscribers, so all three see one value.
                    vipData.postValue(vuser);
                    AccountManager.getInstance().saveVideoVipData(vuser);
                    EventBus.getDefault().post(new VideoVipEvent(vuser));
                }
            }
        });
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        useCase.unSubscribe();
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }

    public void uploadRecord() {
        VideoCollectBean bean = VideoCollector.buildCollectBean();
        if (bean == null) {
            DebugLog.debug("video record is null");
            return;
        }
        UserData data = AccountManager.getInstance().getUserData();
        // Without UserData, the account is sent as an empty string rather than left out.
        bean.setAccount(data == null ? "" : data.getXyAccount());

        HashMap map = new HashMap(1);
        // The whole bean travels as one JSON string under the single key data, which is why the
        // map is sized for one entry.
        map.put("data", JsonUtil.toJson(bean));
        useCase.setDecisionCase(apiService -> buildUploadRecord(map, apiService))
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
                        handleResult((BaseResult) o);
                    }

                    public void handleResult(BaseResult result) {
                        DebugLog.info(result.toString());
                        // Only code 200 clears the cache; any other code or an error leaves the
                        // collected records in place.
                        if (result.getCode() == 200){
                            VideoCollector.clearCache();
                        }
                    }
                });
    }

    private static Observable buildUploadRecord(HashMap map, ApiService apiService) {
        return apiService.postVideoAction(map);
    }
}
