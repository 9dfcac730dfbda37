/*
 * Supplies PostFeedBackCase objects to Dagger from providers for the repository, the thread
 * executor and the post-execution thread. get() delegates to the static provideInstance, which
 * resolves each provider once and passes the values to the protected constructor. No instance is
 * retained, so every get() builds a new case whose parameter map is still null; setParams must run
 * before execution. create() builds a factory around providers, and newPostFeedBackCase builds the
 * case from resolved values.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class PostFeedBackCase_Factory implements Factory<PostFeedBackCase> {

    private final Provider<ApiService> repositoryProvider;

    private final Provider<IThreadExecutor> threadExecutorProvider;

    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    /**
     * Storing the providers resolves nothing; lookups happen on each get().
     */
    public PostFeedBackCase_Factory(Provider<ApiService> repositoryProvider,
                                    Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public PostFeedBackCase get() {
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Values are fetched in the order repository, executor, post-execution thread.
     */
    public static PostFeedBackCase provideInstance(Provider<ApiService> repositoryProvider,
                                                   Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new PostFeedBackCase(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static PostFeedBackCase_Factory create(Provider<ApiService> repositoryProvider,
                                                  Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new PostFeedBackCase_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * Direct construction from plain values; params still start null.
     */
    public static PostFeedBackCase newPostFeedBackCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new PostFeedBackCase(repository, executor, thread);
    }
}
