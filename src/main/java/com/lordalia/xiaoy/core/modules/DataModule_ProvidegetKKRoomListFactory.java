package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetKKRoomListCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#providegetKKRoomList} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvidegetKKRoomListFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetKKRoomListCase> getKKRoomListProvider;

  public DataModule_ProvidegetKKRoomListFactory(DataModule module, Provider<GetKKRoomListCase> getKKRoomListProvider) {
    assert module != null;
    this.module = module;
    assert getKKRoomListProvider != null;
    this.getKKRoomListProvider = getKKRoomListProvider;
  }

  @Override
  public Case get() {
    Case provided = module.providegetKKRoomList(getKKRoomListProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetKKRoomListCase> getKKRoomListProvider) {
    return new DataModule_ProvidegetKKRoomListFactory(module, getKKRoomListProvider);
  }
}
