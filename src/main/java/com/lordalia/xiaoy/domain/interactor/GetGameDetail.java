package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

/**
 * Loads the detail of one game; the id must be set before execute.
 */
public class GetGameDetail extends Case {

    private final ApiService repository;
    private String gameId;

    protected GetGameDetail(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchGameDetail(gameId);
    }
}
