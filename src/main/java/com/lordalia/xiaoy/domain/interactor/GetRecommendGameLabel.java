/*
 * Supplies an observable with no input: buildCaseObservable returns the result of
 * ApiService.fetchGbaGameLabel, and the threading objects are passed unchanged to the Case
 * superclass.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetRecommendGameLabel extends Case {
    private final ApiService repository;

    protected GetRecommendGameLabel(ApiService repository, IThreadExecutor threadExecutor,
                                    IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        // Reads no field other than the repository, so each call repeats the same repository call.
        return repository.fetchGbaGameLabel();
    }
}
