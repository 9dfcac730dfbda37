package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.GetRecommendGameLabel;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideGetRecommendGameLabel} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideGetRecommendGameLabelFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<GetRecommendGameLabel> getRecommendGameLabelProvider;

  public DataModule_ProvideGetRecommendGameLabelFactory(DataModule module, Provider<GetRecommendGameLabel> getRecommendGameLabelProvider) {
    assert module != null;
    this.module = module;
    assert getRecommendGameLabelProvider != null;
    this.getRecommendGameLabelProvider = getRecommendGameLabelProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideGetRecommendGameLabel(getRecommendGameLabelProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<GetRecommendGameLabel> getRecommendGameLabelProvider) {
    return new DataModule_ProvideGetRecommendGameLabelFactory(module, getRecommendGameLabelProvider);
  }
}
