/*
 * Builds the observable for a label-based request: a caller stores a label id with setLabelId, and
 * buildCaseObservable passes that id to ApiService.fetchNoticeContent.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetTopicGamesCountCase extends Case {

    private final ApiService repository;
    /**
     * Not final and null until setLabelId is called; whatever value it holds when
     * buildCaseObservable runs is the one sent, so the setter must run first.
     */
    private String labelId;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    protected GetTopicGamesCountCase(ApiService repository, IThreadExecutor threadExecutor,
                                     IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchNoticeContent(labelId);
    }
}
