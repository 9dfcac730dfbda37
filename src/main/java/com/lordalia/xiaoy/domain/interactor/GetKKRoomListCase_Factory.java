/*
 * Dagger factory that turns three providers into GetKKRoomListCase objects: get delegates to the
 * static provideInstance, which pulls one value from each provider and calls the protected
 * constructor, reachable here because both classes share a package. The static create wraps
 * providers in a new factory, while newGetKKRoomListCase skips providers and builds a case from
 * instances the caller already holds.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetKKRoomListCase_Factory implements Factory<GetKKRoomListCase> {

    /**
     * The three providers are only stored here and first read when get runs, so constructing the
     * factory resolves no dependency.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetKKRoomListCase_Factory(Provider<ApiService> repositoryProvider,
                                     Provider<IThreadExecutor> threadExecutorProvider,
                                     Provider<IPostExecutionThread> postExecutionThreadProvider) {

        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetKKRoomListCase get() {
        // Each call builds a new GetKKRoomListCase, so a map passed to setParams on one instance
        // is never seen by another.
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetKKRoomListCase provideInstance(
            Provider<ApiService> repositoryProvider,
            Provider<IThreadExecutor> threadExecutorProvider,
            Provider<IPostExecutionThread> postExecutionThreadProvider) {

        // Java evaluates these arguments left to right, so the repository provider is asked first,
        // then the thread executor, then the post-execution thread.
        return new GetKKRoomListCase(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static GetKKRoomListCase_Factory create(
            Provider<ApiService> repositoryProvider,
            Provider<IThreadExecutor> threadExecutorProvider,
            Provider<IPostExecutionThread> postExecutionThreadProvider) {

        return new GetKKRoomListCase_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    public static GetKKRoomListCase newGetKKRoomListCase(
            ApiService repository, IThreadExecutor threadExecutor,
            IPostExecutionThread postExecutionThread) {

        return new GetKKRoomListCase(repository, threadExecutor, postExecutionThread);
    }
}
