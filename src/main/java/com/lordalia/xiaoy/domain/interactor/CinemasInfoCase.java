/*
 * Use case whose Observable is ApiService.fetchCinemasInfo for the id given to setCinemasId. The
 * id is read only when Case.execute builds the Observable, so it must be set before each run that
 * needs it.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import rx.Observable;

public class CinemasInfoCase extends Case {
    private final ApiService iRepository;
    private String cinemasId;
    protected CinemasInfoCase(ApiService iRepository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        super(threadExecutor,postExecutionThread);
        this.iRepository = iRepository;
    }

    public void setCinemasId(String cinemasId) {
        this.cinemasId = cinemasId;
    }

    @Override
    public Observable buildCaseObservable() {
        return iRepository.fetchCinemasInfo(cinemasId);
    }
}
