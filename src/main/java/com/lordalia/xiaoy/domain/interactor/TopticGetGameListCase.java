/*
 * A use case that passes its stored parameter map to repository.fetchGameInfo whenever its
 * observable is built.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import java.util.HashMap;

import rx.Observable;

/**
 * 获取专题游戏列表
 */

public class TopticGetGameListCase extends Case{

    private final ApiService iRepository;
    /**
     * Starts null; an unset map is handed to the repository as null.
     */
    private HashMap<String,String> params;

    protected TopticGetGameListCase(ApiService iRepository, IThreadExecutor executor, IPostExecutionThread thread) {
        super(executor, thread);
        this.iRepository = iRepository;
    }

    /**
     * Keeps the caller's map rather than a copy, so entries changed before the build are used.
     */
    public void setParams(HashMap<String,String> params){
        this.params = params;
    }
    @Override
    public Observable buildCaseObservable() {
        return iRepository.fetchGameInfo(params);
    }
}
