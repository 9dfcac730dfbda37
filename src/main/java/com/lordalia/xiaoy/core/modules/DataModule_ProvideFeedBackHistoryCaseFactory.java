package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.FeedBackHistoryCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#provideFeedBackHistoryCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvideFeedBackHistoryCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<FeedBackHistoryCase> feedBackHistoryCaseProvider;

  public DataModule_ProvideFeedBackHistoryCaseFactory(DataModule module, Provider<FeedBackHistoryCase> feedBackHistoryCaseProvider) {
    assert module != null;
    this.module = module;
    assert feedBackHistoryCaseProvider != null;
    this.feedBackHistoryCaseProvider = feedBackHistoryCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.provideFeedBackHistoryCase(feedBackHistoryCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<FeedBackHistoryCase> feedBackHistoryCaseProvider) {
    return new DataModule_ProvideFeedBackHistoryCaseFactory(module, feedBackHistoryCaseProvider);
  }
}
