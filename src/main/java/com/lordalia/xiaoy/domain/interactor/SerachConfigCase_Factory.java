/*
 * Supplies SerachConfigCase objects to Dagger from providers of the repository, the thread
 * executor and the post-execution thread. get() delegates to the static provideInstance, which
 * pulls one value from each provider and passes them to the protected constructor. The factory
 * keeps no instance, so each get() returns a new case with no parameter map; callers set it
 * through setParams before execution. create() wraps providers in a factory, and
 * newSerachConfigCase constructs from already resolved dependencies.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class SerachConfigCase_Factory implements Factory<SerachConfigCase> {

    private final Provider<ApiService> repositoryProvider;

    private final Provider<IThreadExecutor> threadExecutorProvider;

    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    /**
     * Providers are kept unresolved until an instance is requested.
     */
    public SerachConfigCase_Factory(Provider<ApiService> repositoryProvider,
                                    Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public SerachConfigCase get() {
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Each provider is queried once per call, in the constructor's parameter order.
     */
    public static SerachConfigCase provideInstance(Provider<ApiService> repositoryProvider,
                                                   Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new SerachConfigCase(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static SerachConfigCase_Factory create(Provider<ApiService> repositoryProvider,
                                                  Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new SerachConfigCase_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * Skips providers; the returned case still starts with null params.
     */
    public static SerachConfigCase newSerachConfigCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new SerachConfigCase(repository, executor, thread);
    }
}
