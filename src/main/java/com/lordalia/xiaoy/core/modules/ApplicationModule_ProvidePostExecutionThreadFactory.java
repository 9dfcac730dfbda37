package com.lordalia.xiaoy.core.modules;

import com.xy51.libcommon.executor.UIThread;
import com.xy51.libcommon.executor.IPostExecutionThread;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link ApplicationModule#providePostExecutionThread} (Dagger 2.2 style, written like the checked-in factories). */
public final class ApplicationModule_ProvidePostExecutionThreadFactory implements Factory<IPostExecutionThread> {
  private final ApplicationModule module;
  private final Provider<UIThread> uiThreadProvider;

  public ApplicationModule_ProvidePostExecutionThreadFactory(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
    assert module != null;
    this.module = module;
    assert uiThreadProvider != null;
    this.uiThreadProvider = uiThreadProvider;
  }

  @Override
  public IPostExecutionThread get() {
    IPostExecutionThread provided = module.providePostExecutionThread(uiThreadProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPostExecutionThread> create(ApplicationModule module, Provider<UIThread> uiThreadProvider) {
    return new ApplicationModule_ProvidePostExecutionThreadFactory(module, uiThreadProvider);
  }
}
