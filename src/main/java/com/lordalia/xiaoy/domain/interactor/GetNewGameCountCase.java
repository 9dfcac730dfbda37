/*
 * Supplies an observable for a request that takes no input: buildCaseObservable returns whatever
 * ApiService.fetchDownloadUrl produces, and the two threading objects go unchanged to the Case
 * superclass.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetNewGameCountCase extends Case {

    private final ApiService repository;

    protected GetNewGameCountCase(ApiService repository, IThreadExecutor threadExecutor,
                                  IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        // No field besides the repository is read, so every call makes the same repository call
        // again.
        return repository.fetchDownloadUrl();
    }
}
