/*
 * Fills a MainFragment's injected fields. injectMembers throws on a null instance, applies the
 * BaseFragment injector to inherited fields first, then sets mainFragmentPresent and
 * parentActivity from their providers, in that order. The three providers are fixed at
 * construction, where assert statements check them only when assertions are enabled. create is a
 * static factory taking the same arguments as the constructor.
 */
package com.lordalia.xiaoy.fragment;

import android.app.Activity;

import com.lordalia.xiaoy.view.presenter.MainFragmentPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector
    implements MembersInjector<MainFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<MainFragmentPresent> mainFragmentPresentProvider;
  private final Provider<Activity> parentActivityProvider;

  public MainFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainFragmentPresent> mainFragmentPresentProvider,
      Provider<Activity> parentActivityProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert mainFragmentPresentProvider != null;
    this.mainFragmentPresentProvider = mainFragmentPresentProvider;  
    assert parentActivityProvider != null;
    this.parentActivityProvider = parentActivityProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before this class's own, so any BaseFragment state is in place
    // when the presenter and activity are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mainFragmentPresent = mainFragmentPresentProvider.get();
    instance.parentActivity = parentActivityProvider.get();
  }

  public static MembersInjector<MainFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainFragmentPresent> mainFragmentPresentProvider,
      Provider<Activity> parentActivityProvider) {  
      return new MainFragment_MembersInjector(
      supertypeInjector, mainFragmentPresentProvider, parentActivityProvider);
  }
}
