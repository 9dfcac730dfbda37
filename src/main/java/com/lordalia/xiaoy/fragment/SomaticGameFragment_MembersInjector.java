/*
 * Fills the two @Inject fields of SomaticGameFragment for Dagger: injectMembers first runs the
 * BaseFragment injector, then takes a presenter and an Activity from their providers on each call.
 * create is a static factory wrapping the constructor.
 */
package com.lordalia.xiaoy.fragment;

import android.app.Activity;

import com.lordalia.xiaoy.view.presenter.GamesPagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SomaticGameFragment_MembersInjector implements MembersInjector<SomaticGameFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<GamesPagePresenter> gamesPagePresenterProvider;
  private final Provider<Activity> parentActivityProvider;

  public SomaticGameFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<GamesPagePresenter> gamesPagePresenterProvider,
      Provider<Activity> parentActivityProvider) {
    // These null checks are Java asserts, so they run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert gamesPagePresenterProvider != null;
    this.gamesPagePresenterProvider = gamesPagePresenterProvider;
    assert parentActivityProvider != null;
    this.parentActivityProvider = parentActivityProvider;
  }

  @Override
  public void injectMembers(SomaticGameFragment instance) {
    // A null fragment is refused with a NullPointerException before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.gamesPagePresenter = gamesPagePresenterProvider.get();
    instance.parentActivity = parentActivityProvider.get();
  }

  public static MembersInjector<SomaticGameFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<GamesPagePresenter> gamesPagePresenterProvider,
      Provider<Activity> parentActivityProvider) {
    return new SomaticGameFragment_MembersInjector(supertypeInjector, gamesPagePresenterProvider, parentActivityProvider);
  }
}
