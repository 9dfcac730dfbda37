/*
 * Supplies the IThreadExecutor binding. get() resolves the JobExecutor provider and passes its
 * value through AppModule.provideThreadExecutor, which returns it unchanged under the interface,
 * then rejects null. The factory keeps no instance, so whether callers share one JobExecutor
 * depends on the provider.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.xy51.libcommon.executor.IThreadExecutor;
import com.xy51.libcommon.executor.JobExecutor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ThreadExecutorFactory implements Factory<IThreadExecutor> {
  private final AppModule module;

  private final Provider<JobExecutor> provider;

  @Override
  public IThreadExecutor get() {
    return provideThreadExecutor();
  }

  public ThreadExecutorFactory(AppModule module, Provider<JobExecutor> provider) {
    this.module = module;
    this.provider = provider;
  }

  public IThreadExecutor provideThreadExecutor() {
    return provideThreadExecutor(module, provider);
  }

  public static IThreadExecutor provideThreadExecutor(AppModule module, Provider<JobExecutor> provider) {
    return provideThreadExecutorChecked(module, provider.get());
  }

  public static ThreadExecutorFactory create(AppModule module, Provider<JobExecutor> provider) {
    return new ThreadExecutorFactory(module, provider);
  }

  public static IThreadExecutor provideThreadExecutorChecked(AppModule instance, JobExecutor jobExecutor) {
    // Throws NullPointerException with this message only if the provider supplied a null
    // JobExecutor.
    return checkNotNull(instance.provideThreadExecutor(jobExecutor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
