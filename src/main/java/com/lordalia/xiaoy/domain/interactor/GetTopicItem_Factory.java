/*
 * Dagger factory that produces GetTopicItem objects. get delegates to provideInstance, which
 * resolves each of the three providers once and invokes the protected constructor, visible here
 * because both classes share a package. create wraps providers in a new factory, and
 * newGetTopicItem constructs a case from instances the caller already holds, without any provider.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetTopicItem_Factory implements Factory<GetTopicItem> {

    /**
     * Stored as given and not read until a case is requested.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetTopicItem_Factory(Provider<ApiService> repositoryProvider,
                                Provider<IThreadExecutor> threadExecutorProvider,
                                Provider<IPostExecutionThread> postExecutionThreadProvider) {

        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetTopicItem get() {
        // Returns a new GetTopicItem every time, with its topic id still null until the caller
        // sets it.
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetTopicItem provideInstance(Provider<ApiService> repositoryProvider,
                                               Provider<IThreadExecutor> threadExecutorProvider,
                                               Provider<IPostExecutionThread> postExecutionThreadProvider) {

        // Java evaluates these arguments left to right: repository first, then thread executor,
        // then post-execution thread.
        return new GetTopicItem(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static GetTopicItem_Factory create(Provider<ApiService> repositoryProvider,
                                              Provider<IThreadExecutor> threadExecutorProvider,
                                              Provider<IPostExecutionThread> postExecutionThreadProvider) {

        return new GetTopicItem_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * Bypasses the providers, so the three arguments go straight to the constructor.
     */
    public static GetTopicItem newGetTopicItem(ApiService repository, IThreadExecutor threadExecutor,
                                               IPostExecutionThread postExecutionThread) {

        return new GetTopicItem(repository, threadExecutor, postExecutionThread);
    }
}
