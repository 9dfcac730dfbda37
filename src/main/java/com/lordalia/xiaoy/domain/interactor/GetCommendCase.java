/*
 * Passes the map given to setParams to the repository's fetchRawResponse and returns that
 * observable unchanged.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

public class GetCommendCase extends Case {

    private final ApiService iRepository;
    /**
     * Kept by reference and null until setParams runs, so callers must set it before
     * buildCaseObservable, and later edits to the same map object are seen by the next build.
     */
    private HashMap<String, String> map;

    protected GetCommendCase(ApiService iRepository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.iRepository = iRepository;
    }


    public void setParams(HashMap<String, String> map) {
        this.map = map;
    }

    @Override
    public Observable buildCaseObservable() {
        return iRepository.fetchRawResponse(map);
    }
}
