/*
 * Use case that hands a string map to ApiService.fetchRawBody and returns the resulting
 * observable. The map must be set with setParams before building, since the field is read only at
 * build time.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

public class GetKKAddressCase extends Case {
    private final ApiService repository;
    /**
     * Holds the caller's map by reference and starts null. If setParams is skipped, the repository
     * is passed null.
     */
    private HashMap<String, String> params;

    protected GetKKAddressCase(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Observable buildCaseObservable() {
        return this.repository.fetchRawBody(this.params);
    }
}
