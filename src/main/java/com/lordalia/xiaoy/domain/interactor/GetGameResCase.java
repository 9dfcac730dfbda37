/*
 * Use case backed by ApiService.fetchGameR, which takes a URL stored on the instance. setUrl has
 * to come before buildCaseObservable, or the repository receives null.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetGameResCase extends Case {
    private final ApiService repository;
    /**
     * Mutable per instance and read only when the observable is built, so its value at build time
     * is what counts.
     */
    private String url;

    protected GetGameResCase(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Observable buildCaseObservable() {
        return this.repository.fetchGameR(this.url);
    }
}
