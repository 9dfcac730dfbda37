package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.data.repository.ApiService;

import dagger.internal.Factory;

/** Supplies {@link ApplicationModule#provideApiService} (Dagger 2.2 style, written like the checked-in factories). */
public final class ApplicationModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApiServiceFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiService get() {
    ApiService provided = module.provideApiService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApiServiceFactory(module);
  }
}
