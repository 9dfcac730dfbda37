/*
 * Supplies SimpleCase objects to Dagger from three providers: the repository, the thread executor
 * and the post-execution thread. get() forwards its providers to the static provideInstance, which
 * resolves each one once and calls the SimpleCase constructor. Nothing is cached, so each get()
 * returns a new case without a DecisionCase; execute on such a case throws a RuntimeException
 * until setDecisionCase is called. create() builds a factory around providers, and newSimpleCase
 * builds from values already resolved.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class SimpleCase_Factory implements Factory<SimpleCase> {

    private final Provider<ApiService> repositoryProvider;

    private final Provider<IThreadExecutor> threadExecutorProvider;

    private final Provider<IPostExecutionThread> postExecutionThreadProvider;

    public SimpleCase_Factory(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public SimpleCase get() {
        return provideInstance(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Looks up the repository, executor and post-execution thread in that order, once each per
     * call.
     */
    public static SimpleCase provideInstance(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new SimpleCase(repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static SimpleCase_Factory create(Provider<ApiService> repositoryProvider, Provider<IThreadExecutor> threadExecutorProvider, Provider<IPostExecutionThread> postExecutionThreadProvider) {
        return new SimpleCase_Factory(repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Builds from plain values; the result still needs a DecisionCase before execute.
     */
    public static SimpleCase newSimpleCase(ApiService repository, IThreadExecutor executor, IPostExecutionThread thread) {
        return new SimpleCase(repository, executor, thread);
    }
}
