/*
 * Forwards its parameter map to the repository's submitFeedback and returns the resulting
 * observable without changing it.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

public class FeedBackHistoryCase extends Case {


    private final ApiService repository;
    /**
     * Held by reference and null until setParams is called; buildCaseObservable passes whatever
     * map is stored at that moment.
     */
    private HashMap<String, String> params;

    protected FeedBackHistoryCase(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.submitFeedback(params);
    }
}
