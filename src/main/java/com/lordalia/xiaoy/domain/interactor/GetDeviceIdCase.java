/*
 * Sends the map given to setParams to the repository's fetchYmUser and returns that observable
 * without changes.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

public class GetDeviceIdCase extends Case {


    private final ApiService iRepository;
    /**
     * Null until setParams runs and not copied, so the map that buildCaseObservable passes is the
     * same object the caller gave.
     */
    private HashMap<String, String> deviceIdParams;

    protected GetDeviceIdCase(ApiService iRepository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.iRepository = iRepository;
    }

    public void setParams(HashMap<String, String> deviceIdParams) {
        this.deviceIdParams = deviceIdParams;
    }

    @Override
    public Observable buildCaseObservable() {
        return iRepository.fetchYmUser(deviceIdParams);
    }
}
