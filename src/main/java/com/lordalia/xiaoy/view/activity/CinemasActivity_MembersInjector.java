/*
 * Fills the injected field of CinemasActivity. injectMembers first runs the BaseActivity injector,
 * then sets cinemasInfoPresenter from its provider, asking the provider once per call. create is a
 * static factory for the same constructor.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.view.presenter.CinemasInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CinemasActivity_MembersInjector
  implements MembersInjector<CinemasActivity>
{
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<CinemasInfoPresenter> cinemasInfoPresenterProvider;

  public CinemasActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<CinemasInfoPresenter> cinemasInfoPresenterProvider)
  {
    // These asserts check the arguments only when assertions are enabled.
    assert (supertypeInjector != null);
    this.supertypeInjector = supertypeInjector;
    assert (cinemasInfoPresenterProvider != null);
    this.cinemasInfoPresenterProvider = cinemasInfoPresenterProvider;
  }

  public void injectMembers(CinemasActivity instance)
  {
    // A null instance is rejected with NullPointerException before any injection happens.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    this.supertypeInjector.injectMembers(instance);
    instance.cinemasInfoPresenter = this.cinemasInfoPresenterProvider.get();
  }

  public static MembersInjector<CinemasActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<CinemasInfoPresenter> cinemasInfoPresenterProvider)
  {
    return new CinemasActivity_MembersInjector(supertypeInjector, cinemasInfoPresenterProvider);
  }
}
