/*
 * Dagger factory for GetSplashBackgroundCase, built from a repository provider and two threading
 * providers. get forwards to provideInstance, which resolves each provider once and passes the
 * values to the protected constructor, reachable here because the factory shares the package.
 * create is the static entry point for obtaining a factory, and newGetSplashBackgroundCase skips
 * providers to build a case from objects the caller already has.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetSplashBackgroundCase_Factory implements Factory<GetSplashBackgroundCase> {

    /**
     * Held for the factory's lifetime and read on each get, never during construction.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetSplashBackgroundCase_Factory(Provider<ApiService> repositoryProvider,
                                           Provider<IThreadExecutor> threadExecutorProvider,
                                           Provider<IPostExecutionThread> postExecutionThreadProvider) {

        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetSplashBackgroundCase get() {
        // Builds a new GetSplashBackgroundCase per call; the factory itself keeps no instance.
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetSplashBackgroundCase provideInstance(Provider<ApiService> repositoryProvider,
                                                          Provider<IThreadExecutor> threadExecutorProvider,
                                                          Provider<IPostExecutionThread> postExecutionThreadProvider) {

        // Java evaluates these arguments left to right: repository provider first, thread executor
        // second, post-execution thread last.
        return new GetSplashBackgroundCase(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static GetSplashBackgroundCase_Factory create(Provider<ApiService> repositoryProvider,
                                                         Provider<IThreadExecutor> threadExecutorProvider,
                                                         Provider<IPostExecutionThread> postExecutionThreadProvider) {

        return new GetSplashBackgroundCase_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * No provider is involved, so the three arguments are used as given.
     */
    public static GetSplashBackgroundCase newGetSplashBackgroundCase(ApiService repository, IThreadExecutor threadExecutor,
                                                                     IPostExecutionThread postExecutionThread) {

        return new GetSplashBackgroundCase(repository, threadExecutor, postExecutionThread);
    }
}
