/*
 * Turns a CommitTauntCase from its provider into the generic Case type. get() delegates to the
 * static provideCommitTaunt, which resolves the provider and hands the result to
 * UseCaseModule.bindCommitTauntCase. That method returns its argument, so the checked method fails
 * only when the provider yields null.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.CommitTauntCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommitTauntFactory implements Factory<Case> {
  private UseCaseModule module;

  /**
   * Queried once per get(); no value is stored here.
   */
  private Provider<CommitTauntCase> provider;

  public CommitTauntFactory(UseCaseModule module, Provider<CommitTauntCase> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public Case get() {
    return provideCommitTaunt();
  }

  public Case provideCommitTaunt() {
    return provideCommitTaunt(module, provider);
  }

  public static Case provideCommitTaunt(UseCaseModule module, Provider<CommitTauntCase> provider) {
    return provideCommitTauntChecked(module, provider.get());
  }

  public static Case provideCommitTauntChecked(UseCaseModule module, CommitTauntCase ctc) {
    return checkNotNull(module.bindCommitTauntCase(ctc), "Cannot return null from a non-@Nullable @Provides method");
  }
}
