/*
 * Use case whose Observable is ApiService.checkUpdateByParams called with the map from setParams.
 * The map is read only when Case.execute builds that Observable.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

/**
 * @desc <p>用来检查是否有新版本</p>
 */

public class CheckNewVersionCase extends Case {
    private final ApiService iRepository;

    /**
     * Null until setParams is called. The map is held by reference, so edits made before execute
     * are included.
     */
    private HashMap<String, String> checkVersionParams;

    protected CheckNewVersionCase(ApiService iRepository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.iRepository = iRepository;
    }

    public void setParams(HashMap<String,String> checkVersionParams){
        this.checkVersionParams = checkVersionParams;
    }
    @Override
    public Observable buildCaseObservable() {
        return iRepository.checkUpdateByParams(checkVersionParams);
    }
}
