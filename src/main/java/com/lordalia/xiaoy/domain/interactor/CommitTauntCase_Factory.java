/*
 * Dagger Factory that turns three providers into CommitTauntCase instances. get() delegates to
 * provideInstance, which takes one value each from the repository, executor and post-thread
 * providers and calls the protected constructor; this works because both classes are in the same
 * package. No instance is kept, so every get() gives a separate case with its own parameter map.
 * create builds the factory itself, and newCommitTauntCase builds a case from instances that are
 * already available.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class CommitTauntCase_Factory implements Factory<CommitTauntCase> {
  private final Provider<ApiService> iRepositoryProvider;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  public CommitTauntCase_Factory(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.iRepositoryProvider = iRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public CommitTauntCase get() {
    return provideInstance(
        iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static CommitTauntCase provideInstance(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    // The providers are called in the same order as the constructor parameters, repository first;
    // if one fails, the providers after it are never asked.
    return new CommitTauntCase(
        iRepositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static CommitTauntCase_Factory create(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new CommitTauntCase_Factory(
        iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static CommitTauntCase newCommitTauntCase(
      ApiService iRepository,
      IThreadExecutor threadExecutor,
      IPostExecutionThread postExecutionThread) {
    return new CommitTauntCase(iRepository, threadExecutor, postExecutionThread);
  }
}
