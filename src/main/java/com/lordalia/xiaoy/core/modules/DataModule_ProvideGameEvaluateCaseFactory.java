package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GameEvaluateCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGameEvaluateCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGameEvaluateCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GameEvaluateCase> gameEvaluateCaseProvider;

  public DataModule_ProvideGameEvaluateCaseFactory(DataModule module, Provider<GameEvaluateCase> gameEvaluateCaseProvider) {
    assert module != null;
    this.module = module;
    assert gameEvaluateCaseProvider != null;
    this.gameEvaluateCaseProvider = gameEvaluateCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGameEvaluateCase(gameEvaluateCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GameEvaluateCase> gameEvaluateCaseProvider) {
    return new DataModule_ProvideGameEvaluateCaseFactory(module, gameEvaluateCaseProvider);
  }
}
