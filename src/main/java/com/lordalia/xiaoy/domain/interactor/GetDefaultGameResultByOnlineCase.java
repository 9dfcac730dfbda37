/*
 * Takes no parameters and returns the repository's fetchOnlineSearchResults observable unchanged,
 * so it can be built right after construction.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetDefaultGameResultByOnlineCase extends Case {

    private final ApiService repository;

    protected GetDefaultGameResultByOnlineCase(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchOnlineSearchResults();
    }
}
