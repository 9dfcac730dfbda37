/*
 * Supplies TabFragmentPresenter instances by taking a Case from the stored provider on each get
 * call and passing it to the constructor.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabFragmentPresenter_Factory implements Factory<TabFragmentPresenter> {
  private final Provider<Case> getGamePageNumsProvider;

    public TabFragmentPresenter_Factory(Provider<Case> getGamePageNumsProvider) {  
      // The null check applies only with assertions enabled; a null provider otherwise fails
      // later, at get.
      assert getGamePageNumsProvider != null;
    this.getGamePageNumsProvider = getGamePageNumsProvider;
  }

  @Override
  public TabFragmentPresenter get() {  
    return new TabFragmentPresenter(getGamePageNumsProvider.get());
  }

  public static Factory<TabFragmentPresenter> create(Provider<Case> getGamePageNumsProvider) {  
    return new TabFragmentPresenter_Factory(getGamePageNumsProvider);
  }
}
