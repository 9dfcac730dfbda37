/*
 * A use case that calls the repository's checkUpdate with the version string and app id held in
 * its two mutable fields.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

/**
 * 检测更新信息
 */

public class GetUpdateInfo extends Case{

    private final ApiService iRepository;
    /**
     * Both fields start null and are read only when the observable is built, so setVerInt and
     * setAppId must run before execution.
     */
    private String verInt;
    private String appId;

    protected GetUpdateInfo(ApiService iRepository, IThreadExecutor executor, IPostExecutionThread thread) {
        super(executor, thread);
        this.iRepository = iRepository;
    }

    public String getVerInt() {
        return verInt;
    }

    public void setVerInt(String verInt) {
        this.verInt = verInt;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public Observable buildCaseObservable() {
        // Arguments go in the order version, then app id; any field left unset is passed as null.
        return iRepository.checkUpdate(verInt,appId);
    }
}
