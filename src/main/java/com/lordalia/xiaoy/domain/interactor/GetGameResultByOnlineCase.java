/*
 * Use case that runs ApiService.searchGamesOnline with a string map of parameters. The caller must
 * supply the map with setParams before the observable is built. The map is held by reference on
 * the instance.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

public class GetGameResultByOnlineCase extends Case {
    private final ApiService repository;
    /**
     * Stored as the caller's own map, not a copy. Entries changed after setParams but before the
     * build are what the repository sees, and it stays null until setParams is called.
     */
    private HashMap<String, String> params;

    protected GetGameResultByOnlineCase(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Observable buildCaseObservable() {
        return this.repository.searchGamesOnline(this.params);
    }
}
