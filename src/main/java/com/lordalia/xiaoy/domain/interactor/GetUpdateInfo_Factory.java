/*
 * Supplies GetUpdateInfo objects to Dagger from three providers for the repository, the thread
 * executor and the post-execution thread. get() passes its providers to the static
 * provideInstance, which asks each for a value once and calls the protected constructor. A new
 * GetUpdateInfo comes back from every get(), and its version and app id fields are still null, so
 * the caller must set both before running it. create() builds a factory around providers, and
 * newGetUpdateInfo builds from plain values.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetUpdateInfo_Factory implements Factory<GetUpdateInfo> {

    private final Provider<ApiService> iRepositoryProvider;

    private final Provider<IThreadExecutor> threadExecutorProvider;

    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetUpdateInfo_Factory(Provider<ApiService> iRepositoryProvider, Provider<IThreadExecutor> threadExecutorProvider,
                                 Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.iRepositoryProvider = iRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetUpdateInfo get() {
        return provideInstance(iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * The three provider lookups happen here, at build time, not when the factory is made.
     */
    public static GetUpdateInfo provideInstance(Provider<ApiService> iRepositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetUpdateInfo(iRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static GetUpdateInfo_Factory create(Provider<ApiService> iRepositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetUpdateInfo_Factory(iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Like provideInstance but with resolved values; the result likewise needs its version and app
     * id set.
     */
    public static GetUpdateInfo newGetUpdateInfo(ApiService iRepository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetUpdateInfo(iRepository, executor, thread);
    }
}
