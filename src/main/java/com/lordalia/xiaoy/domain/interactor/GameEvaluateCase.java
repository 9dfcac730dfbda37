/*
 * Returns the observable from the repository's fetchAnnouncement, called with the map that was
 * last passed to setParams.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

public class GameEvaluateCase extends Case {


    private final ApiService iRepository;
    /**
     * Not copied and null until setParams runs; because each call to setParams replaces the
     * previous map, only the most recent one is used.
     */
    private HashMap<String, String> params;

    protected GameEvaluateCase(ApiService iRepository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.iRepository = iRepository;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Observable buildCaseObservable() {
        return iRepository.fetchAnnouncement(params);
    }
}
