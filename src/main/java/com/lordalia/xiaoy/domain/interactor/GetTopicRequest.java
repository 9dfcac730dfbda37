/*
 * A use case with no inputs whose observable is whatever repository.fetchServerNotice() returns,
 * handed to the base Case along with its executor and post-execution thread.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetTopicRequest extends Case {

    private final ApiService repository;

    protected GetTopicRequest(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        super(executor, thread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        // No fields feed this call, so every build calls the same repository method with no
        // arguments.
        return repository.fetchServerNotice();
    }
}
