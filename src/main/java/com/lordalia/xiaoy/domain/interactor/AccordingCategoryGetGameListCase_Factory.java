/*
 * Dagger factory that builds AccordingCategoryGetGameListCase from providers for the repository,
 * the background executor and the post-execution thread. It sits in the case's package, which lets
 * it call the protected constructor. Each get produces a fresh case rather than a shared one.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AccordingCategoryGetGameListCase_Factory implements Factory<AccordingCategoryGetGameListCase> {
    /**
     * Providers are stored, not resolved, so dependencies are fetched only when get runs.
     */
    private final Provider<ApiService> iRepositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public AccordingCategoryGetGameListCase_Factory(
            Provider<ApiService> iRepositoryProvider,
            Provider<IThreadExecutor> threadExecutorProvider,
            Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.iRepositoryProvider = iRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public AccordingCategoryGetGameListCase get() {
        return provideInstance(iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Static form of get that asks each provider once, left to right, then constructs the case.
     */
    public static AccordingCategoryGetGameListCase provideInstance(
            Provider<ApiService> iRepositoryProvider, Provider<IThreadExecutor> threadExecutorProvider,
            Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new AccordingCategoryGetGameListCase(
                iRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Wraps the three providers in a new factory without calling them.
     */
    public static AccordingCategoryGetGameListCase_Factory create(
            Provider<ApiService> iRepositoryProvider, Provider<IThreadExecutor> threadExecutorProvider,
            Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new AccordingCategoryGetGameListCase_Factory(
                iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Builds the case from ready instances and skips the providers entirely.
     */
    public static AccordingCategoryGetGameListCase newAccordingCategoryGetGameListCase(
            ApiService iRepository, IThreadExecutor threadExecutor, IPostExecutionThread postExecutionThread) {
        return new AccordingCategoryGetGameListCase(iRepository, threadExecutor, postExecutionThread);
    }
}
