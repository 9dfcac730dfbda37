/*
 * Creates GameEvaluateCase objects for Dagger from stored providers for a repository, a thread
 * executor and a post-execution thread. get() forwards those providers to provideInstance, which
 * resolves each one once and calls the protected constructor, giving a new case on every call.
 * create wraps the providers in a new factory, and newGameEvaluateCase constructs a case directly
 * from instances already in hand, without using any providers.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GameEvaluateCase_Factory implements Factory<GameEvaluateCase> {
  private final Provider<ApiService> iRepositoryProvider;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  public GameEvaluateCase_Factory(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.iRepositoryProvider = iRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GameEvaluateCase get() {
    return provideInstance(
        iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static GameEvaluateCase provideInstance(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    // The repository provider is read first, then the executor, then the post-execution thread,
    // matching the constructor order; a provider that throws stops the rest.
    return new GameEvaluateCase(
        iRepositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static GameEvaluateCase_Factory create(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new GameEvaluateCase_Factory(
        iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Lets callers that already have all three dependencies create a case without setting up
   * providers.
   */
  public static GameEvaluateCase newGameEvaluateCase(
      ApiService iRepository,
      IThreadExecutor threadExecutor,
      IPostExecutionThread postExecutionThread) {
    return new GameEvaluateCase(iRepository, threadExecutor, postExecutionThread);
  }
}
