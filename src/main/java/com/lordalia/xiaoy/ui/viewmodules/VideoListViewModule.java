/*
 * Loads one page of video topics for a category through the shared SimpleCase and posts that page
 * to topicList on code 200. A plain boolean tracks whether a request is in flight. It is set
 * before the call, cleared on result, error or destroy, and exposed through isLoading. The
 * inherited loadingState is raised and lowered only for page 0, so later pages load without it.
 */
package com.lordalia.xiaoy.ui.viewmodules;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.lordalia.xiaoy.data.utils.DebugLog;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;
import com.xy51.libcommon.base.BaseViewModel;
import com.xy51.libcommon.entity.BaseResult;
import com.xy51.libcommon.entity.video.VideoTopicList;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class VideoListViewModule extends BaseViewModel {

    public SimpleCase useCase;

    private MutableLiveData<VideoTopicList> topicList = new MutableLiveData<>();

    /**
     * Not LiveData: it is written from the Subscriber callbacks and read through isLoading.
     */
    private boolean loading = false;

    public MutableLiveData<VideoTopicList> getTopicList() {
        return topicList;
    }

    public void loadTopicList(int page, String videoCatageryId) {
        // An empty or null category id returns before the flag is set, so isLoading stays false
        // and no request is sent.
        if (TextUtils.isEmpty(videoCatageryId)) {
            DebugLog.info("videoList_id== null !!!");
            return;
        }
        loading = true;
        Map map = new HashMap<>(3);
        map.put("videoCatageryId", videoCatageryId);
        // The page number is sent as text with a fixed page size of 12; for example, page 2 sends
        // pageNum "2".
        map.put("pageNum", "" + page);
        map.put("pageSize", "12");
        // Only page 0 toggles loadingState; the same page check in both callbacks keeps each raise
        // paired with a lower.
        if (page == 0) {
            loadingState.postValue(true);
        }
        useCase.setDecisionCase(apiService -> buildTopicList(map, apiService))
                .execute(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.debug("VideoListViewModule----" + e);
                        if (page == 0) {
                            loadingState.postValue(false);
                        }
                        loading = false;
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseResult) o);
                    }

                    public void handleResult(BaseResult<VideoTopicList> result) {
                        DebugLog.debug("VideoListViewModule----" + result);
                        // Cleared before the code check, so a non-200 response also ends the
                        // in-flight state while posting nothing.
                        loading = false;
                        if (page == 0) {
                            loadingState.postValue(false);
                        }
                        if (result.getCode() == 200) {
                            topicList.postValue(result.getData());
                        }
                    }
                });

    }

    private static Observable buildTopicList(Map map, ApiService apiService) {
        return apiService.fetchVideoTopicList(map);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        useCase.unSubscribe();
        // Reset after unsubscribing so that isLoading reports false once the view model is
        // destroyed.
        loading = false;
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }
}
