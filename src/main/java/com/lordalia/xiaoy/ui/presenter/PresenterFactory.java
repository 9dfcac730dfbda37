/*
 * Dagger-style provider of RegisterPresenter. get and create both build a new presenter with the
 * no-arg constructor, then write a Case taken from caseProvider into it through PresenterInjector.
 * Each call therefore yields a fresh presenter and makes one provider.get() call.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<RegisterPresenter> {
  private Provider<Case> caseProvider;

  public PresenterFactory(Provider<Case> caseProvider) {
    this.caseProvider = caseProvider;
  }

    @Override
    public RegisterPresenter get() {
        return create();
    }

    public RegisterPresenter create() {

        return createWithCase(caseProvider);
    }

    public static RegisterPresenter createWithCase(
            Provider<Case> registerCaseProvider) {
        RegisterPresenter p = newInstance();

        PresenterInjector.injectCase(p, registerCaseProvider.get());
        return p;
    }

  public static RegisterPresenter newInstance() {
    return new RegisterPresenter();
  }
}
