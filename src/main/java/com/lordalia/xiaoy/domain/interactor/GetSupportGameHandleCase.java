/*
 * Supplies an observable with no input: buildCaseObservable returns what
 * ApiService.fetchGameHandle produces, and the threading objects pass unchanged to the Case
 * superclass.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetSupportGameHandleCase extends Case {

    private final ApiService repository;

    protected GetSupportGameHandleCase(ApiService repository, IThreadExecutor threadExecutor,
                                       IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        // Reads only the final repository field, so repeated calls make the same repository call
        // each time.
        return repository.fetchGameHandle();
    }
}
