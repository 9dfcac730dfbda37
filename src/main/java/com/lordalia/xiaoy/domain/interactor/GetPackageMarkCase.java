/*
 * Builds the observable for a package-mark request: the caller stores a parameter map with
 * setParams before buildCaseObservable runs, and that map is passed to
 * ApiService.fetchPackageMark.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

public class GetPackageMarkCase extends Case {

    private final ApiService repository;
    /**
     * Not copied and not final, so a later setParams call or a change to the same map alters what
     * the next buildCaseObservable sends; null until set.
     */
    private HashMap<String, String> params;

    protected GetPackageMarkCase(ApiService repository, IThreadExecutor threadExecutor,
                                 IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Observable buildCaseObservable() {
        return repository.fetchPackageMark(params);
    }
}
