/*
 * Use case whose observable is ApiService.fetchHomePicked, requested without any input. The
 * executor and post-execution thread go to the Case superclass unchanged.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetHomePickedCase extends Case {
    private final ApiService repository;

    protected GetHomePickedCase(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        return this.repository.fetchHomePicked();
    }
}
