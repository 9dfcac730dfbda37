/*
 * Fills a GbaFragment's injected fields. injectMembers rejects a null instance, lets the
 * BaseFragment injector fill inherited fields first, then sets gbaGamesPagePresenter by calling
 * the provider's get() on each injection. Both collaborators are fixed at construction, where
 * assert statements check them only when assertions are enabled. create is a static factory taking
 * the constructor's arguments.
 */
package com.lordalia.xiaoy.fragment;

import com.lordalia.xiaoy.view.presenter.GbaGamesPagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GbaFragment_MembersInjector
    implements MembersInjector<GbaFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<GbaGamesPagePresenter> gbaGamesPagePresenterProvider;

  public GbaFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<GbaGamesPagePresenter> gbaGamesPagePresenterProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert gbaGamesPagePresenterProvider != null;
    this.gbaGamesPagePresenterProvider = gbaGamesPagePresenterProvider;
  }

  @Override
  public void injectMembers(GbaFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.gbaGamesPagePresenter = gbaGamesPagePresenterProvider.get();
  }

  public static MembersInjector<GbaFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<GbaGamesPagePresenter> gbaGamesPagePresenterProvider) {  
      return new GbaFragment_MembersInjector(
      supertypeInjector, gbaGamesPagePresenterProvider);
  }
}
