/*
 * A use case that hands its stored parameter map to repository.checkSearchFileUpdate whenever its
 * observable is built.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

/**
 * 更新本地数据
 */

public class PostUpdateLocalPackage extends Case {

    private final ApiService iRepository;
    /**
     * Starts null; if setParams is never called, null reaches the repository.
     */
    private HashMap<String,String> params;

    protected PostUpdateLocalPackage(ApiService iRepository, IThreadExecutor executor, IPostExecutionThread thread) {
        super(executor, thread);
        this.iRepository = iRepository;
    }

    /**
     * Stores the caller's map itself, so entries added before the build are included in the call.
     */
    public void setParams(HashMap<String,String> params){
        this.params = params;
    }

    @Override
    public Observable buildCaseObservable() {
        return iRepository.checkSearchFileUpdate(params);
    }
}
