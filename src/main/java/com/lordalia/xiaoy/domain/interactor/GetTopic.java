/*
 * Supplies an observable with no input: buildCaseObservable returns the result of
 * ApiService.fetchTopic, and the threading objects go unchanged to the Case superclass.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetTopic extends Case {

    private final ApiService repository;

    protected GetTopic(ApiService repository, IThreadExecutor threadExecutor,
                       IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        // Holds no request state, so each call makes the same repository call again.
        return repository.fetchTopic();
    }
}
