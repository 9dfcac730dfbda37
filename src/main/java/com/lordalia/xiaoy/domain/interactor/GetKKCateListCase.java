/*
 * Use case returning ApiService.fetchRawData with no arguments. Its executor and post-execution
 * thread are passed to the Case superclass unchanged.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetKKCateListCase extends Case {
    private final ApiService repository;

    protected GetKKCateListCase(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        return this.repository.fetchRawData();
    }
}
