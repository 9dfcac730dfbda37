/*
 * Creates GetCategory cases for Dagger from three providers: the repository, the thread executor
 * and the post-execution thread. get() delegates to provideInstance, which resolves each provider
 * once and calls the protected constructor, giving a new case on every call. The static create
 * builds a factory from providers, and newGetCategory builds a case from concrete objects without
 * involving any providers.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetCategory_Factory implements Factory<GetCategory> {
  private final Provider<ApiService> repositoryProvider;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  public GetCategory_Factory(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetCategory get() {
    return provideInstance(
        repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static GetCategory provideInstance(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    // The providers are read in constructor order, repository first, and one that throws prevents
    // the remaining providers from being called.
    return new GetCategory(
        repositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static GetCategory_Factory create(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new GetCategory_Factory(
        repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static GetCategory newGetCategory(
      ApiService repository,
      IThreadExecutor threadExecutor,
      IPostExecutionThread postExecutionThread) {
    return new GetCategory(repository, threadExecutor, postExecutionThread);
  }
}
