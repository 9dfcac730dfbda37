/*
 * Supplies a GetSupportGameHandleCase as a Case via UseCaseModule.bindGetSupportGameHandleCase and
 * a null check. It declares no constructor, so create is how a usable instance is made: it builds
 * one with the implicit constructor and then sets both fields.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetSupportGameHandleCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SupportGameHandleFactory implements Factory<Case> {
  private UseCaseModule module;

  private Provider<GetSupportGameHandleCase> provider;

  public static SupportGameHandleFactory create(UseCaseModule module, Provider<GetSupportGameHandleCase> provider) {
    // An instance made with the implicit constructor alone has null fields, and its get() would
    // throw NullPointerException at provider.get().
    SupportGameHandleFactory factory = new SupportGameHandleFactory();
    factory.module = module;
    factory.provider = provider;
    return factory;
  }

  @Override
  public Case get() {
    return provideSupportGameHandle();
  }

  public Case provideSupportGameHandle() {
    return provideSupportGameHandle(module, provider);
  }

  public static Case provideSupportGameHandle(UseCaseModule module, Provider<GetSupportGameHandleCase> provider) {
    return provideSupportGameHandleChecked(module, provider.get());
  }

  public static Case provideSupportGameHandleChecked(UseCaseModule module, GetSupportGameHandleCase gsghc) {
    return checkNotNull(module.bindGetSupportGameHandleCase(gsghc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
