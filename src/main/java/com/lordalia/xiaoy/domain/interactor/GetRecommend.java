/*
 * Supplies an observable with no input: buildCaseObservable returns the result of
 * ApiService.fetchRecommend, and the two threading objects go straight to the Case superclass.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetRecommend extends Case {

    private final ApiService repository;

    protected GetRecommend(ApiService repository, IThreadExecutor threadExecutor,
                           IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        // Holds no request state, so repeated calls on one instance make the same repository call
        // each time.
        return repository.fetchRecommend();
    }
}
