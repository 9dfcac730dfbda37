/*
 * Dagger factory that builds TopticGetGameListCase from an ApiService, an IThreadExecutor and an
 * IPostExecutionThread. The three providers are held from construction. get() hands them to
 * provideInstance, which resolves each provider and calls the constructor, so every get() makes a
 * new use case. create() wraps providers in a factory, while newTopticGetGameListCase builds one
 * from values already resolved.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class TopticGetGameListCase_Factory implements Factory<TopticGetGameListCase> {
  private final Provider<ApiService> iRepositoryProvider;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  public TopticGetGameListCase_Factory(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.iRepositoryProvider = iRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  /**
   * The providers are resolved again on every call and nothing is cached here, so any reuse of
   * dependencies depends on the providers themselves.
   */
  @Override
  public TopticGetGameListCase get() {
    return provideInstance(iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static TopticGetGameListCase provideInstance(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new TopticGetGameListCase(
        iRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  public static TopticGetGameListCase_Factory create(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new TopticGetGameListCase_Factory(
        iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Direct construction path for callers that already hold the three dependencies, bypassing the
   * providers.
   */
  public static TopticGetGameListCase newTopticGetGameListCase(
      ApiService iRepository,
      IThreadExecutor threadExecutor,
      IPostExecutionThread postExecutionThread) {
    return new TopticGetGameListCase(iRepository, threadExecutor, postExecutionThread);
  }
}
