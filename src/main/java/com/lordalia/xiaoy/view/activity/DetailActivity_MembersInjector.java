/*
 * Dagger members injector for DetailActivity: injectMembers runs the BaseActivity injector first,
 * then sets the presenter field from its provider, so base-class members are filled before the
 * subclass's own.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.view.presenter.GameDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<GameDetailPresenter> gameDetailPresenterProvider;

  public DetailActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<GameDetailPresenter> gameDetailPresenterProvider) {
    // These checks run only with assertions enabled; otherwise a null argument is stored and fails
    // later on use.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert gameDetailPresenterProvider != null;
    this.gameDetailPresenterProvider = gameDetailPresenterProvider;
  }

  @Override
  public void injectMembers(DetailActivity instance) {
    // A null activity fails at once with a clear message instead of inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() again; whether that yields a new presenter depends on the
    // provider's scope.
    instance.gameDetailPresenter = gameDetailPresenterProvider.get();
  }

  public static MembersInjector<DetailActivity> create(MembersInjector<BaseActivity> supertypeInjector,
      Provider<GameDetailPresenter> gameDetailPresenterProvider) {  
      return new DetailActivity_MembersInjector(supertypeInjector, gameDetailPresenterProvider);
  }
}
