/*
 * Takes no parameters and returns the repository's fetchCategory observable unchanged, so it needs
 * no setup call before it is built.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetCategory extends Case {

    private final ApiService repository;

    protected GetCategory(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchCategory();
    }
}
