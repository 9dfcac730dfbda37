/*
 * A use case that forwards its stored parameter map to repository.fetchInstallNecessaryGames
 * whenever its observable is built.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

/**
 * 获取必装游戏列表
 */

public class InstallNecessaryCase extends Case{

    private final ApiService repository;
    /**
     * Stays null until setParams is called; null is then passed to the repository unchanged.
     */
    private HashMap<String, String> params;

    protected InstallNecessaryCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        super(executor, thread);
        this.repository = repository;
    }

    /**
     * Keeps the caller's map itself, so changes made to it before the observable is built are seen
     * by the request.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchInstallNecessaryGames(params);
    }
}
