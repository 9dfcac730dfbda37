/*
 * Builds ClearSpecifyCacheCase objects for Dagger from three providers: a repository, a thread
 * executor and a post-execution thread. get() hands the stored providers to the static
 * provideInstance, which pulls one value from each and calls the constructor, so each get()
 * returns a new case and nothing is cached here. create wraps the providers in a new factory,
 * while newClearSpecifyCacheCase skips providers and builds a case from objects the caller already
 * holds.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class ClearSpecifyCacheCase_Factory implements Factory<ClearSpecifyCacheCase> {
  private final Provider<ApiService> repositoryProvider;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  /**
   * The providers are only stored here, not resolved, so no dependency is requested until get()
   * runs.
   */
  public ClearSpecifyCacheCase_Factory(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public ClearSpecifyCacheCase get() {
    return provideInstance(
        repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static ClearSpecifyCacheCase provideInstance(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    // Arguments are evaluated left to right, so the repository provider is asked first; a provider
    // that throws stops construction before the later ones are called.
    return new ClearSpecifyCacheCase(
        repositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static ClearSpecifyCacheCase_Factory create(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new ClearSpecifyCacheCase_Factory(
        repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static ClearSpecifyCacheCase newClearSpecifyCacheCase(
      ApiService repository,
      IThreadExecutor threadExecutor,
      IPostExecutionThread postExecutionThread) {
    return new ClearSpecifyCacheCase(repository, threadExecutor, postExecutionThread);
  }
}
