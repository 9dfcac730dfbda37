/*
 * Supplies GetTopic objects to Dagger from providers of the repository, the thread executor and
 * the post-execution thread. get() forwards the stored providers to the static provideInstance,
 * which resolves each one once and passes the three results to the GetTopic constructor. The
 * factory keeps no instance, so repeated get() calls build separate objects. create() is the
 * static route to a factory, and newGetTopic builds directly from values already in hand.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetTopic_Factory implements Factory<GetTopic> {

    private final Provider<ApiService> repositoryProvider;

    private final Provider<IThreadExecutor> threadExecutorProvider;

    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public GetTopic_Factory(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider,
                            Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetTopic get() {
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Provider order matters only for which provider is asked first; the values go to the
     * constructor in the same order.
     */
    public static GetTopic provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetTopic(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static GetTopic_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new GetTopic_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Bypasses the providers and takes the three dependencies as plain arguments.
     */
    public static GetTopic newGetTopic(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new GetTopic(repository, executor, thread);
    }
}
