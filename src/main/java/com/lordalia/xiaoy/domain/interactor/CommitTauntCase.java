/*
 * Sends a string map to the repository's fetchTauntResult and returns that call's observable
 * unchanged; setParams has to run first, otherwise the repository receives null.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

public class CommitTauntCase extends Case {

    private final ApiService iRepository;
    /**
     * The caller's map is kept by reference, not copied, so edits made to it before
     * buildCaseObservable runs are included in the request.
     */
    private HashMap<String, String> map;

    protected CommitTauntCase(ApiService iRepository, IThreadExecutor threadExecutor,
                              IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.iRepository = iRepository;
    }


    public void setParams(HashMap<String, String> map) {
        this.map = map;
    }

    @Override
    public Observable buildCaseObservable() {

        return iRepository.fetchTauntResult(map);
    }
}
