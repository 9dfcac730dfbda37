/*
 * Fills the injected fields of InstalledNecessaryActivity. It first runs the injector for
 * BaseActivity's members, then assigns installNecessaryPresenter from its provider. create is a
 * static factory taking the same two dependencies as the constructor.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.view.presenter.InstallNecessaryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstalledNecessaryActivity_MembersInjector implements MembersInjector<InstalledNecessaryActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<InstallNecessaryPresenter> installNecessaryPresenterProvider;

  public InstalledNecessaryActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<InstallNecessaryPresenter> installNecessaryPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert installNecessaryPresenterProvider != null;
    this.installNecessaryPresenterProvider = installNecessaryPresenterProvider;
  }

  @Override
  public void injectMembers(InstalledNecessaryActivity instance) {
    // A null target fails at once with NullPointerException, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.installNecessaryPresenter = installNecessaryPresenterProvider.get();
  }

  public static MembersInjector<InstalledNecessaryActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<InstallNecessaryPresenter> installNecessaryPresenterProvider) {  
      return new InstalledNecessaryActivity_MembersInjector(supertypeInjector, installNecessaryPresenterProvider);
  }
}
