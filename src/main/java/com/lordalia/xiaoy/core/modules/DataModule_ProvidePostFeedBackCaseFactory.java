package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.PostFeedBackCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#providePostFeedBackCase} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvidePostFeedBackCaseFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<PostFeedBackCase> postFeedBackCaseProvider;

  public DataModule_ProvidePostFeedBackCaseFactory(DataModule module, Provider<PostFeedBackCase> postFeedBackCaseProvider) {
    assert module != null;
    this.module = module;
    assert postFeedBackCaseProvider != null;
    this.postFeedBackCaseProvider = postFeedBackCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.providePostFeedBackCase(postFeedBackCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<PostFeedBackCase> postFeedBackCaseProvider) {
    return new DataModule_ProvidePostFeedBackCaseFactory(module, postFeedBackCaseProvider);
  }
}
