/*
 * Supplies GetTopicRequest objects to Dagger from three providers: the repository, the thread
 * executor and the post-execution thread. get() hands its stored providers to the static
 * provideInstance, which pulls one value from each and calls the protected constructor; that
 * constructor is reachable because the factory sits in the same package. Nothing is cached here,
 * so each get() returns a new object unless a provider itself reuses values. create() wraps
 * providers in a factory, while newGetTopicRequest skips providers entirely.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetTopicRequest_Factory implements Factory<GetTopicRequest> {

    private final Provider<ApiService> repositoryProvider;

    private final Provider<IThreadExecutor> threadExecutorProvider;

    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetTopicRequest_Factory(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider,
                                   Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetTopicRequest get() {
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Each provider's get() is called once per build, in argument order, before the constructor
     * runs.
     */
    public static GetTopicRequest provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetTopicRequest(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static GetTopicRequest_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetTopicRequest_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Takes ready values instead of providers, for callers that already hold the dependencies.
     */
    public static GetTopicRequest newGetTopicRequest(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetTopicRequest(repository, executor, thread);
    }
}
