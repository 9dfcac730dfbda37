/*
 * Builds SearchActivityPresenter instances from two Case providers. Each get call resolves both
 * providers and passes them in the constructor's order: the default-search case first, then the
 * keyword-search case.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchActivityPresenter_Factory implements Factory<SearchActivityPresenter> {
  private final Provider<Case> getDefaultGameResultByOnlineSearchProvider;
  private final Provider<Case> getGameResultByOnlineSearchCaseProvider;

    public SearchActivityPresenter_Factory(
          Provider<Case> getDefaultGameResultByOnlineSearchProvider,
          Provider<Case> getGameResultByOnlineSearchCaseProvider) {  
      // These null checks take effect only when the JVM has assertions enabled.
      assert getDefaultGameResultByOnlineSearchProvider != null;
    this.getDefaultGameResultByOnlineSearchProvider = getDefaultGameResultByOnlineSearchProvider;
      assert getGameResultByOnlineSearchCaseProvider != null;
    this.getGameResultByOnlineSearchCaseProvider = getGameResultByOnlineSearchCaseProvider;
  }

  @Override
  public SearchActivityPresenter get() {  
    // Both arguments are of type Case, so swapping them here would still compile while routing
    // keyword searches to the default-search case.
    return new SearchActivityPresenter(
        getDefaultGameResultByOnlineSearchProvider.get(), getGameResultByOnlineSearchCaseProvider.get());
  }

  public static Factory<SearchActivityPresenter> create(
      Provider<Case> getDefaultGameResultByOnlineSearchProvider, 
      Provider<Case> getGameResultByOnlineSearchCaseProvider) {  
    return new SearchActivityPresenter_Factory(
        getDefaultGameResultByOnlineSearchProvider, getGameResultByOnlineSearchCaseProvider);
  }
}
