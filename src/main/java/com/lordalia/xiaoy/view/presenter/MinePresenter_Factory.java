/*
 * Supplies MinePresenter instances by pulling a Case from the stored provider on each get call and
 * passing it to the MinePresenter constructor.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MinePresenter_Factory implements Factory<MinePresenter> {
  private final Provider<Case> getSupportGameHandleCaseProvider;

    public MinePresenter_Factory(Provider<Case> getSupportGameHandleCaseProvider) {  
      // The null check runs only with assertions enabled; without them a null provider fails
      // later, at get.
      assert getSupportGameHandleCaseProvider != null;
    this.getSupportGameHandleCaseProvider = getSupportGameHandleCaseProvider;
  }

  @Override
  public MinePresenter get() {  
    return new MinePresenter(getSupportGameHandleCaseProvider.get());
  }

  public static Factory<MinePresenter> create(Provider<Case> getSupportGameHandleCaseProvider) {  
    return new MinePresenter_Factory(getSupportGameHandleCaseProvider);
  }
}
