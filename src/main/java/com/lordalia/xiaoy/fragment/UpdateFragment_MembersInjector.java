/*
 * Fills UpdateFragment's two injected fields for DataComponent. It first runs the BaseFragment
 * injector, then assigns the presenter and then the activity from their providers. The static
 * create method only wraps the constructor.
 */
package com.lordalia.xiaoy.fragment;

import android.app.Activity;

import com.lordalia.xiaoy.view.presenter.UpdateInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateFragment_MembersInjector implements MembersInjector<UpdateFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<UpdateInfoPresenter> updateInfoPresenterProvider;
  private final Provider<Activity> parentActivityProvider;

  public UpdateFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<UpdateInfoPresenter> updateInfoPresenterProvider,
      Provider<Activity> parentActivityProvider) {
    // Null checks that work only when assertions are enabled; without them a null provider is
    // stored and fails at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert updateInfoPresenterProvider != null;
    this.updateInfoPresenterProvider = updateInfoPresenterProvider;
    assert parentActivityProvider != null;
    this.parentActivityProvider = parentActivityProvider;
  }

  @Override
  public void injectMembers(UpdateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own fields, so BaseFragment state exists
    // when the presenter and activity are assigned.
    supertypeInjector.injectMembers(instance);
    instance.updateInfoPresenter = updateInfoPresenterProvider.get();
    instance.parentActivity = parentActivityProvider.get();
  }

  /**
   * Static factory taking the three injectors and providers in the same order as the constructor.
   */
  public static MembersInjector<UpdateFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<UpdateInfoPresenter> updateInfoPresenterProvider,
      Provider<Activity> parentActivityProvider) {
    return new UpdateFragment_MembersInjector(
        supertypeInjector, updateInfoPresenterProvider, parentActivityProvider);
  }
}
