/*
 * Dagger Factory that builds GetDeviceIdCase instances from providers for the repository, the
 * thread executor and the post-execution thread. get() delegates to provideInstance, which asks
 * each provider for one value and calls the protected constructor; nothing is cached, so each
 * get() creates a new case whose map is unset. create wraps the three providers in a factory,
 * while newGetDeviceIdCase builds a case directly from objects the caller already has.
 */
package com.lordalia.xiaoy.domain.interactor;

import dagger.internal.Factory;

import com.lordalia.xiaoy.data.repository.ApiService;
import com.xy51.libcommon.executor.IPostExecutionThread;
import com.xy51.libcommon.executor.IThreadExecutor;

import javax.inject.Provider;

public final class GetDeviceIdCase_Factory implements Factory<GetDeviceIdCase> {
  private final Provider<ApiService> iRepositoryProvider;

  private final Provider<IThreadExecutor> threadExecutorProvider;

  private final Provider<IPostExecutionThread> postExecutionThreadProvider;

  public GetDeviceIdCase_Factory(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    this.iRepositoryProvider = iRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public GetDeviceIdCase get() {
    return provideInstance(
        iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static GetDeviceIdCase provideInstance(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    // Arguments are resolved in order, repository, then executor, then post-execution thread; a
    // provider that throws stops the later ones from being called.
    return new GetDeviceIdCase(
        iRepositoryProvider.get(),
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get());
  }

  public static GetDeviceIdCase_Factory create(
      Provider<ApiService> iRepositoryProvider,
      Provider<IThreadExecutor> threadExecutorProvider,
      Provider<IPostExecutionThread> postExecutionThreadProvider) {
    return new GetDeviceIdCase_Factory(
        iRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  public static GetDeviceIdCase newGetDeviceIdCase(
      ApiService iRepository,
      IThreadExecutor threadExecutor,
      IPostExecutionThread postExecutionThread) {
    return new GetDeviceIdCase(iRepository, threadExecutor, postExecutionThread);
  }
}
