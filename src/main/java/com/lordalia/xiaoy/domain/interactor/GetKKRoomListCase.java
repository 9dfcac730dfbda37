/*
 * Builds the observable for a raw-payload request: a caller first stores a parameter map with
 * setParams, and buildCaseObservable later hands that map to ApiService.fetchRawPayload.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

public class GetKKRoomListCase extends Case {

    private final ApiService repository;
    /**
     * Kept by reference and replaced on each setParams call; it stays null until the first call,
     * and in that case null is what fetchRawPayload receives.
     */
    private HashMap<String, String> params;

    protected GetKKRoomListCase(ApiService repository, IThreadExecutor threadExecutor,
                                IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchRawPayload(params);
    }
}
