package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Dagger factory for GetTopicGamesCountCase. get forwards to provideInstance, which takes one
 * value from each of the three providers and calls the protected constructor, reachable through
 * package access. create builds a factory around given providers, and newGetTopicGamesCountCase
 * builds a case from ready dependencies without touching any provider.
 */
public final class GetTopicGamesCountCase_Factory implements Factory<GetTopicGamesCountCase> {

    /**
     * Kept unchanged and read only on get or provideInstance, never during construction.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetTopicGamesCountCase_Factory(Provider<ApiService> repositoryProvider,
                                          Provider<IThreadExecutor> threadExecutorProvider,
                                          Provider<IPostExecutionThread> postExecutionThreadProvider) {

        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetTopicGamesCountCase get() {
        // Each call returns a new instance whose label id starts out null, so the caller must set
        // it on the object it receives.
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetTopicGamesCountCase provideInstance(Provider<ApiService> repositoryProvider,
                                                         Provider<IThreadExecutor> threadExecutorProvider,
                                                         Provider<IPostExecutionThread> postExecutionThreadProvider) {

        // Java evaluates these left to right: repository provider, then thread executor, then
        // post-execution thread.
        return new GetTopicGamesCountCase(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static GetTopicGamesCountCase_Factory create(Provider<ApiService> repositoryProvider,
                                                        Provider<IThreadExecutor> threadExecutorProvider,
                                                        Provider<IPostExecutionThread> postExecutionThreadProvider) {

        return new GetTopicGamesCountCase_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * Takes concrete dependencies, so no provider lookup happens here.
     */
    public static GetTopicGamesCountCase newGetTopicGamesCountCase(ApiService repository, IThreadExecutor threadExecutor,
                                                                   IPostExecutionThread postExecutionThread) {

        return new GetTopicGamesCountCase(repository, threadExecutor, postExecutionThread);
    }
}
