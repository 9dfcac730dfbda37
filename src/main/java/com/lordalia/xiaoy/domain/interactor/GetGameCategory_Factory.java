/*
 * Dagger factory for GetGameCategory. The three providers it keeps (repository, thread executor,
 * post-execution thread) are consulted only when get is called, and each call yields a new use
 * case object. The static create method mirrors the constructor. newGetGameCategory builds from
 * already resolved dependencies without going through providers.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetGameCategory_Factory implements Factory<GetGameCategory> {
    /**
     * Lazily yields the ApiService handed to GetGameCategory; it is never called until get runs.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetGameCategory_Factory(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetGameCategory get() {
        return provideInstance(this.repositoryProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
    }

    /**
     * Resolves the providers in argument order (repository, executor, post-execution thread) and
     * calls the protected constructor, which is reachable here because this class shares the
     * package.
     */
    public static GetGameCategory provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGameCategory(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static GetGameCategory_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGameCategory_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Direct construction for code that already holds the dependencies. No provider lookups happen
     * on this path.
     */
    public static GetGameCategory newGetGameCategory(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetGameCategory(repository, executor, thread);
    }
}
