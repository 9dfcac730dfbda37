/*
 * Dagger factory for GetKKCateListCase. The three providers are kept untouched until get, which
 * hands them to provideInstance. That method resolves each once, in constructor order, and builds
 * a new use case. create mirrors the constructor, and newGetKKCateListCase constructs from
 * concrete dependencies without any provider calls.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetKKCateListCase_Factory implements Factory<GetKKCateListCase> {
    /**
     * Source of the ApiService whose fetchRawData backs the built case; read only inside
     * provideInstance.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetKKCateListCase_Factory(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetKKCateListCase get() {
        return provideInstance(this.repositoryProvider, this.threadExecutorProvider, this.postExecutionThreadProvider);
    }

    public static GetKKCateListCase provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetKKCateListCase(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Only stores the providers, so building the factory triggers no dependency creation.
     */
    public static GetKKCateListCase_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetKKCateListCase_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetKKCateListCase newGetKKCateListCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetKKCateListCase(repository, executor, thread);
    }
}
