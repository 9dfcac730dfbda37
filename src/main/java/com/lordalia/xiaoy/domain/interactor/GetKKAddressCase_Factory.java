/*
 * Builds GetKKAddressCase objects for Dagger from stored providers of ApiService, IThreadExecutor
 * and IPostExecutionThread. Nothing is resolved when the factory is made. get goes through
 * provideInstance, which queries each provider once and returns a new case with params still
 * unset. newGetKKAddressCase gives the same result from ready-made dependencies.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetKKAddressCase_Factory implements Factory<GetKKAddressCase> {
    /**
     * Consulted only when an instance is requested, for the repository whose fetchRawBody the case
     * calls.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetKKAddressCase_Factory(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetKKAddressCase get() {
        return provideInstance(this.repositoryProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
    }

    /**
     * Resolves the three providers in constructor order and calls the protected constructor, which
     * is accessible from the same package.
     */
    public static GetKKAddressCase provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetKKAddressCase(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static GetKKAddressCase_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetKKAddressCase_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetKKAddressCase newGetKKAddressCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetKKAddressCase(repository, executor, thread);
    }
}
