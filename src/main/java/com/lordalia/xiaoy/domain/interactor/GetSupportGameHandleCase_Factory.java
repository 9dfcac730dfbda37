/*
 * Dagger factory producing GetSupportGameHandleCase objects. get calls the static provideInstance,
 * which pulls one value from each of the three providers and invokes the protected constructor,
 * allowed because both classes share a package. create wraps providers in a new factory, while
 * newGetSupportGameHandleCase constructs a case directly from concrete dependencies, with no
 * provider lookup.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetSupportGameHandleCase_Factory implements Factory<GetSupportGameHandleCase> {

    /**
     * The three providers are stored as passed and only queried when a case is built, so
     * construction of the factory resolves nothing.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetSupportGameHandleCase_Factory(Provider<ApiService> repositoryProvider,
                                            Provider<IThreadExecutor> threadExecutorProvider,
                                            Provider<IPostExecutionThread> postExecutionThreadProvider) {

        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetSupportGameHandleCase get() {
        // A new GetSupportGameHandleCase is created on each call; no instance is cached in this
        // factory.
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetSupportGameHandleCase provideInstance(Provider<ApiService> repositoryProvider,
                                                           Provider<IThreadExecutor> threadExecutorProvider,
                                                           Provider<IPostExecutionThread> postExecutionThreadProvider) {

        // Evaluated left to right: the repository provider is asked first, then the thread
        // executor, then the post-execution thread.
        return new GetSupportGameHandleCase(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static GetSupportGameHandleCase_Factory create(Provider<ApiService> repositoryProvider,
                                                          Provider<IThreadExecutor> threadExecutorProvider,
                                                          Provider<IPostExecutionThread> postExecutionThreadProvider) {

        return new GetSupportGameHandleCase_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * Uses the arguments as they are without consulting any provider.
     */
    public static GetSupportGameHandleCase newGetSupportGameHandleCase(ApiService repository, IThreadExecutor threadExecutor,
                                                                       IPostExecutionThread postExecutionThread) {

        return new GetSupportGameHandleCase(repository, threadExecutor, postExecutionThread);
    }
}
