package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetTopicGamesCountCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetTopicGamesCountCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetTopicGamesCountCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetTopicGamesCountCase> getTopicGamesCountCaseProvider;

  public DataModule_ProvideGetTopicGamesCountCaseFactory(DataModule module, Provider<GetTopicGamesCountCase> getTopicGamesCountCaseProvider) {
    assert module != null;
    this.module = module;
    assert getTopicGamesCountCaseProvider != null;
    this.getTopicGamesCountCaseProvider = getTopicGamesCountCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetTopicGamesCountCase(getTopicGamesCountCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetTopicGamesCountCase> getTopicGamesCountCaseProvider) {
    return new DataModule_ProvideGetTopicGamesCountCaseFactory(module, getTopicGamesCountCaseProvider);
  }
}
