/*
 * Dagger factory that produces GetPackageMarkCase objects. get calls provideInstance, which reads
 * each of the three providers once and invokes the protected constructor, allowed because the
 * factory lives in the same package. create wraps providers into a factory, and
 * newGetPackageMarkCase constructs a case from concrete dependencies without touching any
 * provider.
 */
package com.lordalia.xiaoy.domain.interactor;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetPackageMarkCase_Factory implements Factory<GetPackageMarkCase> {

    /**
     * Only stored here; none is read until get or provideInstance runs.
     */
    private final Provider<ApiService> repositoryProvider;
    private final Provider<IThreadExecutor> threadExecutorProvider;
    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetPackageMarkCase_Factory(Provider<ApiService> repositoryProvider,
                                      Provider<IThreadExecutor> threadExecutorProvider,
                                      Provider<IPostExecutionThread> postExecutionThreadProvider) {

        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetPackageMarkCase get() {
        // A new GetPackageMarkCase comes back from each call, so every caller must set its own
        // parameter map on the instance it receives.
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetPackageMarkCase provideInstance(
            Provider<ApiService> repositoryProvider,
            Provider<IThreadExecutor> threadExecutorProvider,
            Provider<IPostExecutionThread> postExecutionThreadProvider) {

        // Java evaluates these left to right: repository first, then thread executor, then
        // post-execution thread.
        return new GetPackageMarkCase(repositoryProvider.get(), threadExecutorProvider.get(),
                postExecutionThreadProvider.get());
    }

    public static GetPackageMarkCase_Factory create(
            Provider<ApiService> repositoryProvider,
            Provider<IThreadExecutor> threadExecutorProvider,
            Provider<IPostExecutionThread> postExecutionThreadProvider) {

        return new GetPackageMarkCase_Factory(repositoryProvider, threadExecutorProvider,
                postExecutionThreadProvider);
    }

    public static GetPackageMarkCase newGetPackageMarkCase(
            ApiService repository, IThreadExecutor threadExecutor,
            IPostExecutionThread postExecutionThread) {

        return new GetPackageMarkCase(repository, threadExecutor, postExecutionThread);
    }
}
