/*
 * A use case that forwards its stored parameter map to repository.fetchStringResponse each time
 * its observable is built.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

public class SerachConfigCase extends Case {

    private final ApiService repository;
    /**
     * Null until setParams runs; an unset map is passed on as null.
     */
    private HashMap<String, String> params;

    protected SerachConfigCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        super(executor, thread);
        this.repository = repository;
    }

    /**
     * Holds the given map by reference, so later changes before the build affect the request.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchStringResponse(params);
    }
}
