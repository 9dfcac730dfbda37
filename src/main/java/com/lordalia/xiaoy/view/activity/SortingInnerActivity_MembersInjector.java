/*
 * Injects the members of SortingInnerActivity. injectMembers first lets the BaseActivity injector
 * fill the inherited fields, then stores a presenter taken from the provider into
 * gamesPagePresenter. The null checks in the constructor are Java asserts, so they run only when
 * assertions are enabled. create is the static factory that builds the injector.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.view.presenter.GamesPagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SortingInnerActivity_MembersInjector implements MembersInjector<SortingInnerActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<GamesPagePresenter> gamesPagePresenterProvider;

  public SortingInnerActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GamesPagePresenter> gamesPagePresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert gamesPagePresenterProvider != null;
    this.gamesPagePresenterProvider = gamesPagePresenterProvider;
  }

  @Override
  public void injectMembers(SortingInnerActivity instance) {
    // A null activity is rejected with a NullPointerException before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.gamesPagePresenter = gamesPagePresenterProvider.get();
  }

  public static MembersInjector<SortingInnerActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GamesPagePresenter> gamesPagePresenterProvider) {
    return new SortingInnerActivity_MembersInjector(supertypeInjector, gamesPagePresenterProvider);
  }
}
