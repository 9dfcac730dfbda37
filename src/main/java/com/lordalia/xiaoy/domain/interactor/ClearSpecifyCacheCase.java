/*
 * Use case whose Observable is whatever ApiService.fetchTopicDetailHtml returns for the key given
 * to setCacheKey. The key is read only when Case.execute builds the Observable.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class ClearSpecifyCacheCase extends Case {

    private final ApiService repository;
    /**
     * Null until setCacheKey is called. Each execute uses whatever value is current at that
     * moment.
     */
    private String cacheKey;
    protected ClearSpecifyCacheCase(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchTopicDetailHtml(cacheKey);
    }
}
