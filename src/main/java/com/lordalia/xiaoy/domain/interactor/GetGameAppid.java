package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

/**
 * Looks up the app id a game is known by; the game id must be set before execute.
 */
public class GetGameAppid extends Case {

    private final ApiService repository;
    private String gameId;

    protected GetGameAppid(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchStringByKey(gameId);
    }
}
