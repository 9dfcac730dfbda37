/*
 * Supplies PostUpdateLocalPackage objects to Dagger from three providers: the repository, the
 * thread executor and the post-execution thread. get() passes the stored providers to the static
 * provideInstance, which resolves each one once and calls the protected constructor, reachable
 * because the factory is in the same package. Nothing is cached, so repeated get() calls yield
 * distinct instances, each with a null parameter map that must be filled through setParams before
 * running. create() returns a factory for given providers, and newPostUpdateLocalPackage skips
 * providers entirely.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class PostUpdateLocalPackage_Factory implements Factory<PostUpdateLocalPackage> {

    private final Provider<ApiService> iRepositoryProvider;

    private final Provider<IThreadExecutor> threadExecutorProvider;

    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    /**
     * The constructor only keeps the providers; resolution is deferred to each build.
     */
    public PostUpdateLocalPackage_Factory(Provider<ApiService> iRepositoryProvider,
                                          Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider
    ) {

        this.iRepositoryProvider = iRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public PostUpdateLocalPackage get() {
        return provideInstance(iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Asks the repository, executor and post-execution thread providers in that order, once each.
     */
    public static PostUpdateLocalPackage provideInstance(Provider<ApiService> iRepositoryProvider,
                                                         Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider
    ) {
        return new PostUpdateLocalPackage(iRepositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static PostUpdateLocalPackage_Factory create(Provider<ApiService> iRepositoryProvider,
                                                        Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new PostUpdateLocalPackage_Factory(iRepositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * Builds from values already in hand; the resulting case still needs its params set.
     */
    public static PostUpdateLocalPackage newPostUpdateLocalPackage(ApiService iRepository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new PostUpdateLocalPackage(iRepository, executor, thread);
    }
}
