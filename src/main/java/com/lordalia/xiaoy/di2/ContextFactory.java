/*
 * Supplies the Context binding from AppModule.getContext, which returns the application object the
 * module was built with. Each get() therefore returns that same object, and the null check fails
 * only if the module was given a null application.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  @Override
  public Context get() {
    return provideContext();
  }

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  public Context provideContext() {
    return provideContext(module);
  }

  public static Context provideContext(AppModule module) {
    return provideContextChecked(module);
  }

  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContextChecked(AppModule module) {
    return checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
