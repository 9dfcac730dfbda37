/*
 * Passes one label id string to the repository's fetchFileUrl; setLabelId has to run before
 * buildCaseObservable, otherwise null is sent.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class GetCategoryGamesCountCase extends Case {

    private final ApiService repository;
    /**
     * The value can be read back through getLabelId, and this class's constructor is public,
     * unlike the protected constructors of the other cases.
     */
    private String labelId;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public GetCategoryGamesCountCase(ApiService repository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchFileUrl(labelId);
    }
}
