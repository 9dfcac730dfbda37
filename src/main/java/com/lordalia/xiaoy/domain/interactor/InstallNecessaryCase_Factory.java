/*
 * Supplies InstallNecessaryCase objects to Dagger from providers of the repository, the thread
 * executor and the post-execution thread. get() forwards those providers to the static
 * provideInstance, which resolves each one once and passes the results to the protected
 * constructor. No instance is held, so every get() produces a fresh object with no parameter map;
 * callers set one through setParams before running it. create() makes the factory from providers,
 * while newInstallNecessaryCase takes dependencies that are already resolved.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class InstallNecessaryCase_Factory implements Factory<InstallNecessaryCase> {

    private final Provider<ApiService> repositoryProvider;

    private final Provider<IThreadExecutor> threadExecutorProvider;

    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    /**
     * The factory only stores the providers; nothing is resolved until get() is called.
     */
    public InstallNecessaryCase_Factory(Provider<ApiService> repositoryProvider,
                                        Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public InstallNecessaryCase get() {
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Resolution order is repository, executor, then post-execution thread, matching the
     * constructor's parameter order.
     */
    public static InstallNecessaryCase provideInstance(Provider<ApiService> repositoryProvider,
                                                       Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new InstallNecessaryCase(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static InstallNecessaryCase_Factory create(Provider<ApiService> repositoryProvider,
                                                      Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new InstallNecessaryCase_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    /**
     * Builds the case from plain values, skipping the providers; params still start null.
     */
    public static InstallNecessaryCase newInstallNecessaryCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new InstallNecessaryCase(repository, executor, thread);
    }
}
