package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.TopticGetGameListCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideTopicGameListCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideTopicGameListCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<TopticGetGameListCase> topticGetGameListCaseProvider;

  public DataModule_ProvideTopicGameListCaseFactory(DataModule module, Provider<TopticGetGameListCase> topticGetGameListCaseProvider) {
    assert module != null;
    this.module = module;
    assert topticGetGameListCaseProvider != null;
    this.topticGetGameListCaseProvider = topticGetGameListCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideTopicGameListCase(topticGetGameListCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<TopticGetGameListCase> topticGetGameListCaseProvider) {
    return new DataModule_ProvideTopicGameListCaseFactory(module, topticGetGameListCaseProvider);
  }
}
