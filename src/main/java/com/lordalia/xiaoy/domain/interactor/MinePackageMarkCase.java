/*
 * A use case with no inputs whose observable is whatever repository.fetchDownloadUrl() returns.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class MinePackageMarkCase extends Case {

    private final ApiService repository;

    protected MinePackageMarkCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        super(executor, thread);
        this.repository = repository;
    }

    @Override
    public Observable buildCaseObservable() {
        // No state feeds this call, so every build calls the same repository method with no
        // arguments.
        return repository.fetchDownloadUrl();
    }
}
