/*
 * Use case that returns ApiService.fetchGameCategoryList for a URL the caller sets beforehand. The
 * URL is held in a mutable field on the instance, so setUrl and buildCaseObservable must be called
 * in that order.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetGamePagesNumCase extends Case {
    private final ApiService repository;
    /**
     * Starts null and stays null until setUrl runs. buildCaseObservable reads it at build time, so
     * a later setUrl affects only later builds.
     */
    private String url;

    protected GetGamePagesNumCase(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Observable buildCaseObservable() {
        return this.repository.fetchGameCategoryList(this.url);
    }
}
