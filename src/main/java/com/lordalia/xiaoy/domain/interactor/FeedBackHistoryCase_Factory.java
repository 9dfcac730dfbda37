/*
 * Supplies FeedBackHistoryCase instances to Dagger by holding providers for the repository, thread
 * executor and post-execution thread. On each get(), provideInstance resolves all three providers
 * and passes the results to the protected constructor. Because nothing is cached, two get() calls
 * return two cases whose params fields are set independently. The static create and
 * newFeedBackHistoryCase give, in turn, a factory built from providers and a case built directly
 * from concrete objects.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class FeedBackHistoryCase_Factory implements Factory<FeedBackHistoryCase> {
  private final Provider<ApiService> repositoryProvider;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  public FeedBackHistoryCase_Factory(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public FeedBackHistoryCase get() {
    return provideInstance(
        repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static FeedBackHistoryCase provideInstance(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    // Resolution order follows the constructor parameters, repository first, so a failure in an
    // early provider skips the later ones.
    return new FeedBackHistoryCase(
        repositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static FeedBackHistoryCase_Factory create(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new FeedBackHistoryCase_Factory(
        repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Does not use providers; the three given objects go directly to the constructor.
   */
  public static FeedBackHistoryCase newFeedBackHistoryCase(
      ApiService repository,
      IThreadExecutor threadExecutor,
      IPostExecutionThread postExecutionThread) {
    return new FeedBackHistoryCase(repository, threadExecutor, postExecutionThread);
  }
}
