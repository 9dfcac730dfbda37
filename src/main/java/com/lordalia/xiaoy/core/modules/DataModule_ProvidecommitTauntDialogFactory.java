package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CommitTauntCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Supplies {@link DataModule#providecommitTauntDialog} (Dagger 2.2 style, written like the checked-in factories). */
public final class DataModule_ProvidecommitTauntDialogFactory implements Factory<Case> {
  private final DataModule module;
  private final Provider<CommitTauntCase> commitTauntCaseProvider;

  public DataModule_ProvidecommitTauntDialogFactory(DataModule module, Provider<CommitTauntCase> commitTauntCaseProvider) {
    assert module != null;
    this.module = module;
    assert commitTauntCaseProvider != null;
    this.commitTauntCaseProvider = commitTauntCaseProvider;
  }

  @Override
  public Case get() {
    Case provided = module.providecommitTauntDialog(commitTauntCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Case> create(DataModule module, Provider<CommitTauntCase> commitTauntCaseProvider) {
    return new DataModule_ProvidecommitTauntDialogFactory(module, commitTauntCaseProvider);
  }
}
