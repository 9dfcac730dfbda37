/*
 * Supplies DataRepository instances for dependency injection. Each get() pulls a DataStoreFactory
 * from the held provider and passes it to a new DataRepository.
 */
package com.lordalia.xiaoy.data.repository;

import com.lordalia.xiaoy.data.repository.datasource.DataStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataRepository_Factory implements Factory<DataRepository> {
  private final Provider<DataStoreFactory> dataStoreFactoryProvider;

  public DataRepository_Factory(Provider<DataStoreFactory> dataStoreFactoryProvider) {  
    // This assert runs only when JVM assertions are enabled.
    assert dataStoreFactoryProvider != null;
    this.dataStoreFactoryProvider = dataStoreFactoryProvider;
  }

  @Override
  public DataRepository get() {  
    return new DataRepository(dataStoreFactoryProvider.get());
  }

  public static Factory<DataRepository> create(Provider<DataStoreFactory> dataStoreFactoryProvider) {  
    return new DataRepository_Factory(dataStoreFactoryProvider);
  }
}
