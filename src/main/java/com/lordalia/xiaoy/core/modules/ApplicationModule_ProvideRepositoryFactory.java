/*
 * Supplies the IRepository binding. get() asks its provider for a DataRepository, passes it
 * through ApplicationModule.provideRepository, and rejects a null result with a
 * NullPointerException.
 */
package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.data.repository.DataRepository;
import com.lordalia.xiaoy.domain.repository.IRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRepositoryFactory implements Factory<IRepository> {
  private final ApplicationModule module;

  private final Provider<DataRepository> dataRepositoryProvider;

  public ApplicationModule_ProvideRepositoryFactory(
      ApplicationModule module, Provider<DataRepository> dataRepositoryProvider) {
    // Checked only with assertions enabled. With them off, a null module fails on the first get()
    // call instead.
    assert module != null;
    this.module = module;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public IRepository get() {
    IRepository provided = module.provideRepository(dataRepositoryProvider.get());
    // Example: a provider yielding null makes provideRepository return null, and get() throws here
    // rather than injecting null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IRepository> create(
      ApplicationModule module, Provider<DataRepository> dataRepositoryProvider) {
    return new ApplicationModule_ProvideRepositoryFactory(module, dataRepositoryProvider);
  }
}
