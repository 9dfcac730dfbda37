/*
 * Fills the @Inject fields of GamesPageActivity. injectMembers first runs the injector for
 * BaseActivity, then sets gamesPagePresenter from its provider, so superclass fields are ready
 * before the subclass field.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.view.presenter.GamesPagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GamesPageActivity_MembersInjector
    implements MembersInjector<GamesPageActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<GamesPagePresenter> gamesPagePresenterProvider;

  public GamesPageActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GamesPagePresenter> gamesPagePresenterProvider) {
    // These asserts only take effect when the JVM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert gamesPagePresenterProvider != null;
    this.gamesPagePresenterProvider = gamesPagePresenterProvider;
  }

  @Override
  public void injectMembers(GamesPageActivity instance) {
    // A null activity is rejected before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.gamesPagePresenter = gamesPagePresenterProvider.get();
  }

  /**
   * Static factory that takes the same two collaborators as the constructor.
   */
  public static MembersInjector<GamesPageActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<GamesPagePresenter> gamesPagePresenterProvider) {
    return new GamesPageActivity_MembersInjector(
        supertypeInjector, gamesPagePresenterProvider);
  }
}
