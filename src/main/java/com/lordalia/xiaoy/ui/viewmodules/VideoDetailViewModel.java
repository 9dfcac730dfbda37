/*
 * Loads a video's detail and, for a logged-in user, a per-video flag, both through one shared
 * SimpleCase. Each load posts true to the inherited loadingState and installs a DecisionCase that
 * picks the ApiService call. It posts false again when a result or an error arrives. Detail data
 * goes to detail, and the flag from the package info goes to the LiveData named loading.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.a.a.d_2;
import com.lordalia.xiaoy.account.AccountManager;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.video.VideoDetailInfo;
import com.xy51.libcommon.entity.video.VideoPackageInfo;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class VideoDetailViewModel extends BaseViewModel {

    public SimpleCase useCase;

    public MutableLiveData<VideoDetailInfo> detail = new MutableLiveData<>();
    /**
     * Carries the isFlag value from loadVipFlag; the progress state travels through the inherited
     * loadingState instead.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<VideoDetailInfo> getDetail() {
        return detail;
    }

    public void loadDetail(String videoId) {
        loadingState.postValue(true);
        useCase.setDecisionCase(apiService -> buildDetail(videoId, apiService))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        d_2.b(e);
                        // Clearing loadingState on error keeps the progress state from staying on
                        // when the request fails.
                        loadingState.postValue(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }

                    public void handleResult(BaseResult<VideoDetailInfo> result) {
                        loadingState.postValue(false);
                        // getData is posted without checking the code, unlike loadVipFlag, which
                        // posts only on 200.
                        detail.postValue(result.getData());
                    }
                });
    }

    private static Observable buildDetail(String videoId, ApiService apiService) {
        return apiService.fetchVideoDetail(videoId);
    }

    public void loadVipFlag(String videoId) {
        String userTk = AccountManager.getInstance().getLoginData().getUserTk();
        // Without a token no request is made and loadingState is never raised, so nothing needs
        // clearing.
        if (TextUtils.isEmpty(userTk)) {
            return;
        }
        loadingState.postValue(true);
        // Capacity 2 matches the two keys, userTk and videoId, that are sent to
        // fetchVideoPackageInfo.
        Map<String, String> map = new HashMap<>(2);
        map.put("userTk", userTk);
        map.put("videoId", videoId);
        useCase.setDecisionCase(apiService -> buildVipFlag(map, apiService))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        d_2.b(e);
                        loadingState.postValue(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);

                    }

                    public void handleResult(BaseResult<VideoPackageInfo> result) {
                        loadingState.postValue(false);
                        // loadingState is cleared for every response, but the flag is posted only
                        // on code 200; other codes leave the previous value in place.
                        if (result.getCode() == 200) {
                            loading.postValue(result.getData().isFlag());
                        }
                    }
                });
    }

    private static Observable buildVipFlag(Map map, ApiService apiService) {
        return apiService.fetchVideoPackageInfo(map);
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
}
