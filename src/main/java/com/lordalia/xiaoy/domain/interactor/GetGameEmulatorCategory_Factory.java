/*
 * Dagger factory for GetGameEmulatorCategory. The constructor and create keep three providers
 * untouched. Only get, through provideInstance, resolves them, asking each once per call, and then
 * invokes the protected constructor to produce a new use case. newGetGameEmulatorCategory offers
 * the same construction from concrete ApiService, IThreadExecutor and IPostExecutionThread values
 * and skips the provider layer.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetGameEmulatorCategory_Factory implements Factory<GetGameEmulatorCategory> {
    /**
     * Queried once per get call for the repository that backs the use case's observable.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    /**
     * Resolved last, after the repository and executor, for the third constructor argument.
     */
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetGameEmulatorCategory_Factory(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetGameEmulatorCategory get() {
        return provideInstance(this.repositoryProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
    }

    public static GetGameEmulatorCategory provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGameEmulatorCategory(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Only stores the providers, so a factory can be made before any dependency exists.
     */
    public static GetGameEmulatorCategory_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetGameEmulatorCategory_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetGameEmulatorCategory newGetGameEmulatorCategory(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetGameEmulatorCategory(repository, executor, thread);
    }
}
