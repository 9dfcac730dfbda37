/*
 * Exposes a GetKKRoomListCase under the Case type by passing the provider's value through
 * UseCaseModule.bindGetKKRoomListCase and checking it for null. The instance get() and the static
 * provideKkRoomList share that path, so changing the binding means editing
 * provideKkRoomListChecked only. Each get() calls provider.get() once.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetKKRoomListCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class KkRoomListFactory implements Factory<Case> {
  private UseCaseModule module;

  private Provider<GetKKRoomListCase> provider;

  public KkRoomListFactory(UseCaseModule module, Provider<GetKKRoomListCase> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Case get() {
    return provideKkRoomList();
  }

  public Case provideKkRoomList() {
    return provideKkRoomList(module, provider);
  }

  public static Case provideKkRoomList(UseCaseModule module, Provider<GetKKRoomListCase> provider) {
    return provideKkRoomListChecked(module, provider.get());
  }

  public static Case provideKkRoomListChecked(UseCaseModule module, GetKKRoomListCase gkkrlc) {
    return checkNotNull(module.bindGetKKRoomListCase(gkkrlc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
