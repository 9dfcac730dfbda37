/*
 * A Dagger factory for GamesPagePresenter that holds providers for the count case and the list
 * case, in constructor order. get asks both providers on every call and passes the cases to a new
 * presenter. create is a static shortcut for the constructor.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GamesPagePresenter_Factory implements Factory<GamesPagePresenter> {
  private final Provider<Case> getCategoryGamesCountCaseProvider;

  private final Provider<Case> accordingCategoryGetGameListCaseProvider;

  public GamesPagePresenter_Factory(Provider<Case> getCategoryGamesCountCaseProvider,
      Provider<Case> accordingCategoryGetGameListCaseProvider) {
    // These checks run only when Java assertions are enabled, so otherwise a null provider shows
    // up only when get is called.
    assert getCategoryGamesCountCaseProvider != null;
    this.getCategoryGamesCountCaseProvider = getCategoryGamesCountCaseProvider;
    assert accordingCategoryGetGameListCaseProvider != null;
    this.accordingCategoryGetGameListCaseProvider = accordingCategoryGetGameListCaseProvider;
  }

  @Override
  public GamesPagePresenter get() {
    return new GamesPagePresenter(
        getCategoryGamesCountCaseProvider.get(), accordingCategoryGetGameListCaseProvider.get());
  }

  public static Factory<GamesPagePresenter> create(
      Provider<Case> getCategoryGamesCountCaseProvider,
      Provider<Case> accordingCategoryGetGameListCaseProvider) {
    return new GamesPagePresenter_Factory(
        getCategoryGamesCountCaseProvider, accordingCategoryGetGameListCaseProvider);
  }
}
