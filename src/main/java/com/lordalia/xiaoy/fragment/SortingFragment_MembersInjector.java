/*
 * Fills the two @Inject fields of SortingFragment using Dagger providers. injectMembers first runs
 * the BaseFragment injector, then sets categoryPresenter and parentActivity, so superclass members
 * are in place before the subclass ones. Instances come from the constructor or the static create
 * method, which takes the same three arguments.
 */
package com.lordalia.xiaoy.fragment;

import android.app.Activity;

import com.lordalia.xiaoy.view.presenter.CategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SortingFragment_MembersInjector implements MembersInjector<SortingFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<CategoryPresenter> categoryPresenterProvider;
  private final Provider<Activity> parentActivityProvider;

  public SortingFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CategoryPresenter> categoryPresenterProvider,
      Provider<Activity> parentActivityProvider) {
    // These asserts run only when assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert categoryPresenterProvider != null;
    this.categoryPresenterProvider = categoryPresenterProvider;
    assert parentActivityProvider != null;
    this.parentActivityProvider = parentActivityProvider;
  }

  @Override
  public void injectMembers(SortingFragment instance) {
    // A null target fails at once with a NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injection calls get on the provider, so whether the fragment shares a presenter depends
    // on the provider's binding.
    instance.categoryPresenter = categoryPresenterProvider.get();
    instance.parentActivity = parentActivityProvider.get();
  }

  public static MembersInjector<SortingFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<CategoryPresenter> categoryPresenterProvider,
      Provider<Activity> parentActivityProvider) {
    return new SortingFragment_MembersInjector(
        supertypeInjector, categoryPresenterProvider, parentActivityProvider);
  }
}
