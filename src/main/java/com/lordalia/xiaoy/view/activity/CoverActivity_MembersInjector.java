/*
 * Fills the injected field of CoverActivity. injectMembers runs the BaseActivity injector first,
 * then assigns coverPresenter from its provider, with one provider call per injection. create is a
 * static factory that wraps the constructor.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.view.presenter.CoverPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoverActivity_MembersInjector
  implements MembersInjector<CoverActivity>
{
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<CoverPresenter> coverPresenterProvider;

  public CoverActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<CoverPresenter> coverPresenterProvider)
  {
    // These argument asserts run only when assertions are enabled.
    assert (supertypeInjector != null);
    this.supertypeInjector = supertypeInjector;
    assert (coverPresenterProvider != null);
    this.coverPresenterProvider = coverPresenterProvider;
  }

  public void injectMembers(CoverActivity instance)
  {
    // A null instance throws NullPointerException before anything is injected.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    this.supertypeInjector.injectMembers(instance);
    instance.coverPresenter = this.coverPresenterProvider.get();
  }

  public static MembersInjector<CoverActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<CoverPresenter> coverPresenterProvider)
  {
    return new CoverActivity_MembersInjector(supertypeInjector, coverPresenterProvider);
  }
}
