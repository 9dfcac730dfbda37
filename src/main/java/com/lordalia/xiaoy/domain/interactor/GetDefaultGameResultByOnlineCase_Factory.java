/*
 * Creates GetDefaultGameResultByOnlineCase objects for Dagger from stored providers for the
 * repository, the thread executor and the post-execution thread. get() passes the providers to
 * provideInstance, which resolves each once and calls the protected constructor, so repeated get()
 * calls return different cases. Because the case has no parameters, a new instance differs from an
 * earlier one only in what its providers return at that time. create builds the factory from
 * providers, and newGetDefaultGameResultByOnlineCase builds a case from concrete dependencies.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetDefaultGameResultByOnlineCase_Factory
    implements Factory<GetDefaultGameResultByOnlineCase> {
  private final Provider<ApiService> repositoryProvider;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  /**
   * Only the providers are stored; no dependency is requested at this point.
   */
  public GetDefaultGameResultByOnlineCase_Factory(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetDefaultGameResultByOnlineCase get() {
    return provideInstance(
        repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static GetDefaultGameResultByOnlineCase provideInstance(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    // The providers are resolved left to right, repository first; if one throws, construction
    // stops before the later providers are asked.
    return new GetDefaultGameResultByOnlineCase(
        repositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static GetDefaultGameResultByOnlineCase_Factory create(
      Provider<ApiService> repositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new GetDefaultGameResultByOnlineCase_Factory(
        repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static GetDefaultGameResultByOnlineCase newGetDefaultGameResultByOnlineCase(
      ApiService repository,
      IThreadExecutor threadExecutor,
      IPostExecutionThread postExecutionThread) {
    return new GetDefaultGameResultByOnlineCase(repository, threadExecutor, postExecutionThread);
  }
}
