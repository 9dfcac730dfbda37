/*
 * Fetches the video home page and a left-side recommendation image, each through the shared
 * SimpleCase with a DecisionCase that picks the ApiService call. loadHome raises the inherited
 * loadingState and lowers it again on both result and error, while loadRecommendImage changes no
 * progress state. Results reach observers only when the server code is 200, and onDestroy calls
 * useCase.unSubscribe.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;

import com.lordalia.xiaoy.XiaoYApplication;
import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.video.LeftRecommedImage;
import com.xy51.libcommon.entity.video.VideoHome;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class VideoHomeViewModule extends BaseViewModel {

    public SimpleCase useCase;

    private MutableLiveData<VideoHome> home = new MutableLiveData<>();
    private MutableLiveData<LeftRecommedImage> recommendImage = new MutableLiveData<>();

    public MutableLiveData<VideoHome> getHome() {
        return home;
    }

    public MutableLiveData<LeftRecommedImage> getRecommendImage() {
        return recommendImage;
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

    public void loadHome() {
        loadingState.postValue(true);
        useCase.setDecisionCase(apiService -> buildHome(apiService))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.debug("video----" + e);
                        // Lowering the state on error as well keeps the progress state paired with
                        // the raise in loadHome.
                        loadingState.postValue(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }

                    public void handleResult(BaseResult<VideoHome> result) {
                        // Code 200 posts the home data; any other code posts nothing but still
                        // clears loadingState below.
                        if (result.getCode() == 200) {
                            home.postValue(result.getData());
                        }
                        loadingState.postValue(false);
                    }
                });

    }

    private static Observable buildHome(ApiService apiService) {
        return apiService.fetchVideoHome();
    }

    /**
     * Leaves loadingState untouched, so this request runs without the progress state that loadHome
     * shows.
     */
    public void loadRecommendImage() {
        HashMap<String, String> map = new HashMap<>(3);
        // Three query values: verInt and appId are constant strings, and channel comes from the
        // application. The empty-string prefix turns a null channel name into the text "null"
        // rather than a null entry.
        map.put("verInt", "3122");
        map.put("appId", "1");
        map.put("channel", "" + XiaoYApplication.getChannelName());
        useCase.setDecisionCase(apiService -> buildRecommendImage(map, apiService))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; recommendImage keeps its previous value.
                        DebugLog.debug("video----" + e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }

                    public void handleResult(BaseResult<LeftRecommedImage> result) {
                        if (result.getCode() == 200) {
                            recommendImage.postValue(result.getData());
                        }
                    }
                });
    }

    private static Observable buildRecommendImage(HashMap map, ApiService apiService) {
        return apiService.fetchLeftRecommendImage(map);
    }
}
