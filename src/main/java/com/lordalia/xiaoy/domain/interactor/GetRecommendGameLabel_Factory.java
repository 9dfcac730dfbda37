/*
 * Dagger factory for GetRecommendGameLabel. get forwards to the static provideInstance, which
 * takes one value from each of the three providers and passes them to the protected constructor,
 * accessible here because both classes share a package. create returns a factory around the given
 * providers, and newGetRecommendGameLabel builds a case from concrete dependencies with no
 * provider lookup.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetRecommendGameLabel_Factory implements Factory<GetRecommendGameLabel> {
    /**
     * The providers are kept as given and read only when get or provideInstance runs, so nothing
     * is resolved at construction time.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetRecommendGameLabel_Factory(Provider<ApiService> repositoryProvider,
                                         Provider<IThreadExecutor> threadExecutorProvider,
                                         Provider<IPostExecutionThread> postExecutionThreadProvider) {

        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetRecommendGameLabel get() {
        // Every call creates a new GetRecommendGameLabel; any sharing of the repository or
        // executors between instances comes only from the providers themselves.
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetRecommendGameLabel provideInstance(Provider<ApiService> repositoryProvider,
                                                        Provider<IThreadExecutor> threadExecutorProvider,
                                                        Provider<IPostExecutionThread> postExecutionThreadProvider) {

        // Java evaluates these arguments left to right: repository provider, then thread executor,
        // then post-execution thread.
        return new GetRecommendGameLabel(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static GetRecommendGameLabel_Factory create(Provider<ApiService> repositoryProvider,
                                                       Provider<IThreadExecutor> threadExecutorProvider,
                                                       Provider<IPostExecutionThread> postExecutionThreadProvider) {

        return new GetRecommendGameLabel_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * Bypasses the providers entirely; the caller must already hold the three dependencies.
     */
    public static GetRecommendGameLabel newGetRecommendGameLabel(ApiService repository, IThreadExecutor threadExecutor,
                                                                 IPostExecutionThread postExecutionThread) {

        return new GetRecommendGameLabel(repository, threadExecutor, postExecutionThread);
    }
}
