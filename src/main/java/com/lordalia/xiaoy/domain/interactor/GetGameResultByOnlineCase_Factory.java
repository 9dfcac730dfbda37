/*
 * Supplies GetGameResultByOnlineCase objects to Dagger. Construction and create only store
 * providers. Each get passes them to provideInstance, which asks each provider once, in
 * constructor order, and returns a new case with no params yet. newGetGameResultByOnlineCase
 * builds one directly from resolved dependencies. Because every request yields its own object, a
 * params map set on one case is not shared with another case produced by this factory.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetGameResultByOnlineCase_Factory implements Factory<GetGameResultByOnlineCase> {
    /**
     * Resolved per get call into the ApiService that later runs the search with the case's params.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetGameResultByOnlineCase_Factory(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetGameResultByOnlineCase get() {
        return provideInstance(this.repositoryProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
    }

    /**
     * Calls the providers for repository, executor and post-execution thread in that order, then
     * the protected constructor.
     */
    public static GetGameResultByOnlineCase provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGameResultByOnlineCase(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static GetGameResultByOnlineCase_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGameResultByOnlineCase_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetGameResultByOnlineCase newGetGameResultByOnlineCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetGameResultByOnlineCase(repository, executor, thread);
    }
}
