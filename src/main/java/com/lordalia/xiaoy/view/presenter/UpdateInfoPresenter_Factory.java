/*
 * Dagger factory for UpdateInfoPresenter. Each get() asks the provider for a Case at that moment
 * and builds a new presenter with it, so nothing is cached here.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateInfoPresenter_Factory implements Factory<UpdateInfoPresenter> {
  private final Provider<Case> getUpdateInfoCaseProvider;

  public UpdateInfoPresenter_Factory(Provider<Case> getUpdateInfoCaseProvider) {
    // This check only runs when JVM assertions are enabled.
    assert getUpdateInfoCaseProvider != null;
    this.getUpdateInfoCaseProvider = getUpdateInfoCaseProvider;
  }

  @Override
  public UpdateInfoPresenter get() {
    return new UpdateInfoPresenter(getUpdateInfoCaseProvider.get());
  }

  public static Factory<UpdateInfoPresenter> create(Provider<Case> getUpdateInfoCaseProvider) {
    return new UpdateInfoPresenter_Factory(getUpdateInfoCaseProvider);
  }
}
