/*
 * Supplies GetCommendCase instances to Dagger from providers for a repository, a thread executor
 * and a post-execution thread. get() sends these providers to provideInstance, which resolves each
 * one a single time and calls the protected constructor that is reachable from this package.
 * Because no instance is stored, each get() returns a separate case with its own map. create wraps
 * the providers in a factory, and newGetCommendCase constructs a case from instances that are
 * passed in.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetCommendCase_Factory implements Factory<GetCommendCase> {
  private final Provider<ApiService> iRepositoryProvider;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  public GetCommendCase_Factory(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.iRepositoryProvider = iRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetCommendCase get() {
    return provideInstance(
        iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static GetCommendCase provideInstance(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    // The repository provider is resolved first and the post-execution thread provider last,
    // matching the order of the constructor parameters.
    return new GetCommendCase(
        iRepositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static GetCommendCase_Factory create(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new GetCommendCase_Factory(
        iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Skips the providers completely; the caller supplies ready-made dependencies.
   */
  public static GetCommendCase newGetCommendCase(
      ApiService iRepository,
      IThreadExecutor threadExecutor,
      IPostExecutionThread postExecutionThread) {
    return new GetCommendCase(iRepository, threadExecutor, postExecutionThread);
  }
}
