/*
 * Supplies the IApiHeaderWrapper binding. It takes an ApiHeadWrapperImpl from its provider, routes
 * it through ApplicationModule.provideHeaderWrapper, and turns a null result into an exception.
 */
package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.data.net.ApiHeadWrapperImpl;
import com.lordalia.xiaoy.data.net.IApiHeaderWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideHeaderWrapperFactory
    implements Factory<IApiHeaderWrapper> {
  private final ApplicationModule module;

  private final Provider<ApiHeadWrapperImpl> apiHeadWrapperProvider;

  public ApplicationModule_ProvideHeaderWrapperFactory(
      ApplicationModule module, Provider<ApiHeadWrapperImpl> apiHeadWrapperProvider) {
    assert module != null;
    this.module = module;
    assert apiHeadWrapperProvider != null;
    this.apiHeadWrapperProvider = apiHeadWrapperProvider;
  }

  @Override
  public IApiHeaderWrapper get() {
    // No instance is kept here. Each get() asks the provider again, so whether callers share one
    // header wrapper depends on that provider.
    IApiHeaderWrapper provided = module.provideHeaderWrapper(apiHeadWrapperProvider.get());
    // Null can arrive only from the provider, since provideHeaderWrapper hands back whatever it
    // receives.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IApiHeaderWrapper> create(
      ApplicationModule module, Provider<ApiHeadWrapperImpl> apiHeadWrapperProvider) {
    return new ApplicationModule_ProvideHeaderWrapperFactory(module, apiHeadWrapperProvider);
  }
}
