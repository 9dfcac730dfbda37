/*
 * Builds GetGameAppid objects for Dagger from three providers: an ApiService, an IThreadExecutor
 * and an IPostExecutionThread. The constructor and create only store the providers and resolve
 * nothing. Each get call passes them to provideInstance, which asks each provider once and
 * constructs a new GetGameAppid. newGetGameAppid is for callers that already hold the three
 * dependencies and bypasses the providers entirely.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetGameAppid_Factory implements Factory<GetGameAppid> {
    /**
     * Supplies the first constructor argument of GetGameAppid. It is read only inside
     * provideInstance, never at construction time.
     */
    private final Provider<ApiService> iRepositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetGameAppid_Factory(Provider<ApiService> iRepositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.iRepositoryProvider = iRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetGameAppid get() {
        // Routes through the static helper so that the provider path and any static caller build
        // the object the same way. Every call yields a fresh GetGameAppid.
        return provideInstance(this.iRepositoryProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
    }

    public static GetGameAppid provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGameAppid(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static GetGameAppid_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGameAppid_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetGameAppid newGetGameAppid(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetGameAppid(repository, executor, thread);
    }
}
