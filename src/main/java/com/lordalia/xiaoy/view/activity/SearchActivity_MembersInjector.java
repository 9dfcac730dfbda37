/*
 * Dagger members injector for SearchActivity. It first runs the BaseActivity injector, then sets
 * the package-visible searchActivityPresenter field from its provider. The create factory builds
 * it from those two dependencies.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.view.presenter.SearchActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<SearchActivityPresenter> searchActivityPresenterProvider;

  public SearchActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SearchActivityPresenter> searchActivityPresenterProvider) {
    // These checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert searchActivityPresenterProvider != null;
    this.searchActivityPresenterProvider = searchActivityPresenterProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Supertype fields are filled first, then the presenter; whether get returns a shared instance
    // depends on the binding's scope.
    instance.searchActivityPresenter = searchActivityPresenterProvider.get();
  }

  public static MembersInjector<SearchActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<SearchActivityPresenter> searchActivityPresenterProvider) {
    return new SearchActivity_MembersInjector(supertypeInjector, searchActivityPresenterProvider);
  }
}
