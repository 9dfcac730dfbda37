/*
 * Use case whose Observable is ApiService.fetchCinemas called with the map given to setParams.
 * Case.execute builds the Observable, so the map must be set before that call.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

public class CinemasVideoCase extends Case  {
    private final ApiService iRepository;
    /**
     * Null until setParams is called. Stored by reference, so later edits to the same map still
     * reach the next execute.
     */
    private HashMap<String,String> params;
    protected CinemasVideoCase(ApiService iRepository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.iRepository = iRepository;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Observable buildCaseObservable() {
        return iRepository.fetchCinemas(params);
    }
}
