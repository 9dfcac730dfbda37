/*
 * Supplies GetGameDetail instances to Dagger by keeping three providers and resolving them only on
 * demand. Storing them in the constructor or through create does no work. get delegates to
 * provideInstance, which pulls one ApiService, one IThreadExecutor and one IPostExecutionThread
 * and passes them in that order to a new GetGameDetail. newGetGameDetail takes the same three
 * values already resolved.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetGameDetail_Factory implements Factory<GetGameDetail> {
    /**
     * Provider of the repository passed first to GetGameDetail. It is read only when an instance
     * is requested.
     */
    private final Provider<ApiService> iRepositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetGameDetail_Factory(Provider<ApiService> iRepositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.iRepositoryProvider = iRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetGameDetail get() {
        return provideInstance(this.iRepositoryProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
    }

    public static GetGameDetail provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGameDetail(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Wraps the providers without calling them, so building the factory never triggers dependency
     * creation.
     */
    public static GetGameDetail_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGameDetail_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetGameDetail newGetGameDetail(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetGameDetail(repository, executor, thread);
    }
}
