/*
 * Supplies the Case bound under accordingCategoryGetGameList. get() fetches an
 * AccordingCategoryGetGameListCase from its provider, passes it through
 * DataModule.provideAccordingCategoryGetGameListCase, and returns it as a Case, never as null.
 */
package com.lordalia.xiaoy.core.modules;

import com.lordalia.xiaoy.domain.interactor.AccordingCategoryGetGameListCase;
import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideAccordingCategoryGetGameListCaseFactory
    implements Factory<Case> {
  private final DataModule module;

  private final Provider<AccordingCategoryGetGameListCase> accordingCategoryGetGameListProvider;

  public DataModule_ProvideAccordingCategoryGetGameListCaseFactory(
      DataModule module,
      Provider<AccordingCategoryGetGameListCase> accordingCategoryGetGameListProvider) {
    // These asserts run only with JVM assertions enabled. With them off, a null module or provider
    // is accepted here and fails at the first get().
    assert module != null;
    this.module = module;
    assert accordingCategoryGetGameListProvider != null;
    this.accordingCategoryGetGameListProvider = accordingCategoryGetGameListProvider;
  }

  @Override
  public Case get() {
    // A new lookup happens on every call, with nothing cached in this class. Any single-instance
    // behaviour for the activity scope must come from whatever wraps this factory.
    Case provided =
        module.provideAccordingCategoryGetGameListCase(accordingCategoryGetGameListProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equivalent to the constructor, returned as the Factory<Case> interface.
   */
  public static Factory<Case> create(
      DataModule module,
      Provider<AccordingCategoryGetGameListCase> accordingCategoryGetGameListProvider) {
    return new DataModule_ProvideAccordingCategoryGetGameListCaseFactory(
        module, accordingCategoryGetGameListProvider);
  }
}
