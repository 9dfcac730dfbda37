/*
 * A use case that passes its stored parameter map to repository.fetchSearchHint each time its
 * observable is built.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

/**
 * 玩家反馈
 */

public class PostFeedBackCase extends Case{

    private final ApiService repository;
    /**
     * Null until setParams is called, and passed to the repository as null if still unset.
     */
    private HashMap<String, String> params;

    protected PostFeedBackCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        super(executor, thread);
        this.repository = repository;
    }

    /**
     * Keeps the caller's map reference rather than a copy, so later edits before the build still
     * reach the request.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchSearchHint(params);
    }
}
