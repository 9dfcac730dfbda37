/*
 * Dagger factory that produces GetRecommend objects. get delegates to provideInstance, which asks
 * each of the three providers once and calls the protected constructor, reachable through package
 * access. create builds a factory around the providers, while newGetRecommend constructs a case
 * straight from supplied instances without any provider.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetRecommend_Factory implements Factory<GetRecommend> {
    /**
     * Stored unchanged and not read until a case is requested, so building the factory triggers no
     * lookup.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetRecommend_Factory(Provider<ApiService> repositoryProvider,
                                Provider<IThreadExecutor> threadExecutorProvider,
                                Provider<IPostExecutionThread> postExecutionThreadProvider) {

        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetRecommend get() {
        // Returns a new GetRecommend on each call rather than caching one.
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetRecommend provideInstance(Provider<ApiService> repositoryProvider,
                                               Provider<IThreadExecutor> threadExecutorProvider,
                                               Provider<IPostExecutionThread> postExecutionThreadProvider) {

        // Java evaluates these left to right, so the repository is obtained before the thread
        // executor and the post-execution thread.
        return new GetRecommend(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static GetRecommend_Factory create(Provider<ApiService> repositoryProvider,
                                              Provider<IThreadExecutor> threadExecutorProvider,
                                              Provider<IPostExecutionThread> postExecutionThreadProvider) {

        return new GetRecommend_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * Takes ready instances, so no provider is consulted and nothing is looked up on the caller's
     * behalf.
     */
    public static GetRecommend newGetRecommend(ApiService repository, IThreadExecutor threadExecutor,
                                               IPostExecutionThread postExecutionThread) {

        return new GetRecommend(repository, threadExecutor, postExecutionThread);
    }
}
