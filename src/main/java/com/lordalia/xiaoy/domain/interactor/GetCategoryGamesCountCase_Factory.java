/*
 * Dagger Factory for GetCategoryGamesCountCase that stores providers for the repository, thread
 * executor and post-execution thread. get() calls provideInstance, which asks each provider for
 * one value and constructs a new case; no instance is reused, so each result starts with a null
 * labelId until its own setLabelId call. create returns a new factory around the given providers,
 * and newGetCategoryGamesCountCase builds a case directly from the three objects.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetCategoryGamesCountCase_Factory implements Factory<GetCategoryGamesCountCase> {
  private final Provider<ApiService> repositoryProvider;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  /**
   * Keeping providers instead of instances delays resolution until get(), which means every case
   * built later asks for fresh values from them.
   */
  public GetCategoryGamesCountCase_Factory(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetCategoryGamesCountCase get() {
    return provideInstance(
        repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static GetCategoryGamesCountCase provideInstance(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    // Evaluation is left to right, repository first; if an earlier provider throws, the later ones
    // are never consulted.
    return new GetCategoryGamesCountCase(
        repositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static GetCategoryGamesCountCase_Factory create(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new GetCategoryGamesCountCase_Factory(
        repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static GetCategoryGamesCountCase newGetCategoryGamesCountCase(
      ApiService repository,
      IThreadExecutor threadExecutor,
      IPostExecutionThread postExecutionThread) {
    return new GetCategoryGamesCountCase(repository, threadExecutor, postExecutionThread);
  }
}
