/*
 * Dagger factory for GetNewGameCountCase built from a repository provider and two threading
 * providers. get forwards to provideInstance, which resolves each provider once and passes the
 * results to the protected constructor, visible here through package access. create is the static
 * way to obtain a factory, and newGetNewGameCountCase builds a case directly when the three
 * dependencies are already at hand.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetNewGameCountCase_Factory implements Factory<GetNewGameCountCase> {

    /**
     * Held unchanged for the factory's lifetime and queried on each get, never at construction.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetNewGameCountCase_Factory(Provider<ApiService> repositoryProvider,
                                       Provider<IThreadExecutor> threadExecutorProvider,
                                       Provider<IPostExecutionThread> postExecutionThreadProvider) {

        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetNewGameCountCase get() {
        // Returns a new object on every call; whether the repository or executors inside are
        // shared depends on what the providers return.
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetNewGameCountCase provideInstance(Provider<ApiService> repositoryProvider,
                                                      Provider<IThreadExecutor> threadExecutorProvider,
                                                      Provider<IPostExecutionThread> postExecutionThreadProvider) {

        // Arguments are resolved in order: repository, thread executor, then post-execution
        // thread.
        return new GetNewGameCountCase(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static GetNewGameCountCase_Factory create(Provider<ApiService> repositoryProvider,
                                                     Provider<IThreadExecutor> threadExecutorProvider,
                                                     Provider<IPostExecutionThread> postExecutionThreadProvider) {

        return new GetNewGameCountCase_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * Involves no providers, so no dependency lookup happens; the caller supplies the three
     * objects as they are.
     */
    public static GetNewGameCountCase newGetNewGameCountCase(ApiService repository, IThreadExecutor threadExecutor,
                                                             IPostExecutionThread postExecutionThread) {

        return new GetNewGameCountCase(repository, threadExecutor, postExecutionThread);
    }
}
