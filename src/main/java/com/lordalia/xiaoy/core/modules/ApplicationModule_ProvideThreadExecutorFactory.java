package com.lordalia.xiaoy.core.modules;

import com.xy51.libcommon.executor.JobExecutor;
import com.xy51.libcommon.executor.IThreadExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link ApplicationModule#provideThreadExecutor} (Dagger 2.2 style, written like the checked-in factories). */
public final class ApplicationModule_ProvideThreadExecutorFactory implements Factory<IThreadExecutor> {
  private final ApplicationModule module;
  private final Provider<JobExecutor> jobExecutorProvider;

  public ApplicationModule_ProvideThreadExecutorFactory(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    assert module != null;
    this.module = module;
    assert jobExecutorProvider != null;
    this.jobExecutorProvider = jobExecutorProvider;
  }

  @Override
  public IThreadExecutor get() {
    IThreadExecutor provided = module.provideThreadExecutor(jobExecutorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IThreadExecutor> create(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    return new ApplicationModule_ProvideThreadExecutorFactory(module, jobExecutorProvider);
  }
}
