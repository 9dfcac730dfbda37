/*
 * Supplies MinePackageMarkCase objects to Dagger from three providers: the repository, the thread
 * executor and the post-execution thread. get() hands its providers to the static provideInstance,
 * which takes one value from each and calls the protected constructor, visible here through the
 * shared package. Because nothing is cached, each get() gives a separate instance. The built case
 * needs no further setup before running, since its observable takes no inputs. create() wraps
 * providers in a new factory, and newMinePackageMarkCase constructs directly from values.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class MinePackageMarkCase_Factory implements Factory<MinePackageMarkCase> {

    private final Provider<ApiService> repositoryProvider;

    private final Provider<IThreadExecutor> threadExecutorProvider;

    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    /**
     * Providers are stored as given and queried only when an instance is requested.
     */
    public MinePackageMarkCase_Factory(Provider<ApiService> repositoryProvider,
                                       Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public MinePackageMarkCase get() {
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Each provider's get() runs exactly once per call, in parameter order.
     */
    public static MinePackageMarkCase provideInstance(Provider<ApiService> repositoryProvider,
                                                      Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new MinePackageMarkCase(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static MinePackageMarkCase_Factory create(Provider<ApiService> repositoryProvider,
                                                     Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new MinePackageMarkCase_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * Skips the providers for callers that already hold the three dependencies.
     */
    public static MinePackageMarkCase newMinePackageMarkCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new MinePackageMarkCase(repository, executor, thread);
    }
}
