package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.view.presenter.MainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector
  implements MembersInjector<MainActivity>
{
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MainPresenter> mainPresenterProvider;

  public MainActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector, Provider<MainPresenter> mainPresenterProvider)
  {
    assert (supertypeInjector != null);
    this.supertypeInjector = supertypeInjector;
    assert (mainPresenterProvider != null);
    this.mainPresenterProvider = mainPresenterProvider;
  }

  public void injectMembers(MainActivity instance)
  {
    // Injecting into null fails fast with a NullPointerException.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    this.supertypeInjector.injectMembers(instance);
    instance.mainPresenter = this.mainPresenterProvider.get();
  }

  public static MembersInjector<MainActivity> create(MembersInjector<BaseActivity> supertypeInjector, Provider<MainPresenter> mainPresenterProvider)
  {
    return new MainActivity_MembersInjector(supertypeInjector, mainPresenterProvider);
  }
}
