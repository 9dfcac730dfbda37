/*
 * Dagger factory for GetHomePickedCase. It keeps three providers and resolves none of them until
 * get. get forwards them to provideInstance, which takes one value from each and constructs a new
 * use case. create is a static equivalent of the constructor. newGetHomePickedCase builds from
 * concrete ApiService, IThreadExecutor and IPostExecutionThread values with no providers involved.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetHomePickedCase_Factory implements Factory<GetHomePickedCase> {
    /**
     * Yields the repository whose fetchHomePicked feeds the built use case; called only from
     * provideInstance.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetHomePickedCase_Factory(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetHomePickedCase get() {
        return provideInstance(this.repositoryProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
    }

    public static GetHomePickedCase provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetHomePickedCase(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Creating the factory only records the providers, so no dependency is built yet.
     */
    public static GetHomePickedCase_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetHomePickedCase_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetHomePickedCase newGetHomePickedCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetHomePickedCase(repository, executor, thread);
    }
}
