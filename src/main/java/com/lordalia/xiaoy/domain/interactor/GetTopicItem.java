/*
 * Builds the observable for a single-topic request: a caller stores a topic id with setTopicId,
 * and buildCaseObservable passes that id to ApiService.fetchTopicItem.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetTopicItem extends Case {

    private final ApiService repository;
    /**
     * Not final and null until setTopicId runs; the value held when buildCaseObservable is called
     * is the one passed to fetchTopicItem.
     */
    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    protected GetTopicItem(ApiService repository, IThreadExecutor threadExecutor,
                           IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchTopicItem(topicId);
    }
}
