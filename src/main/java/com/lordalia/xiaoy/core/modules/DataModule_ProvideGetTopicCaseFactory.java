package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetTopic;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetTopicCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetTopicCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetTopic> getTopicProvider;

  public DataModule_ProvideGetTopicCaseFactory(DataModule module, Provider<GetTopic> getTopicProvider) {
    assert module != null;
    this.module = module;
    assert getTopicProvider != null;
    this.getTopicProvider = getTopicProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetTopicCase(getTopicProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetTopic> getTopicProvider) {
    return new DataModule_ProvideGetTopicCaseFactory(module, getTopicProvider);
  }
}
