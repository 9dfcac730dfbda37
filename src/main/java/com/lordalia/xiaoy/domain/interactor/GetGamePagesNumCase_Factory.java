/*
 * Produces GetGamePagesNumCase objects for Dagger. The three providers stay unresolved until get,
 * which hands them to provideInstance. That method pulls one value from each and constructs a new
 * case. The case still carries no URL, so the receiver must call setUrl before building its
 * observable. newGetGamePagesNumCase performs the same construction from values the caller already
 * has.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetGamePagesNumCase_Factory implements Factory<GetGamePagesNumCase> {
    /**
     * Source of the ApiService that will later receive the URL set on the built case.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetGamePagesNumCase_Factory(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetGamePagesNumCase get() {
        return provideInstance(this.repositoryProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
    }

    /**
     * Calls the three providers in order and passes the results to the protected constructor. The
     * url field of the new object is left null.
     */
    public static GetGamePagesNumCase provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGamePagesNumCase(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static GetGamePagesNumCase_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGamePagesNumCase_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetGamePagesNumCase newGetGamePagesNumCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetGamePagesNumCase(repository, executor, thread);
    }
}
