/*
 * Injects dependencies into FeedBackActivity: injectMembers first runs the BaseActivity injector,
 * then sets the package-visible feedBackPresenter field from its provider. The constructor asserts
 * both arguments are non-null when assertions are on, and a null instance throws
 * NullPointerException.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.view.presenter.FeedBackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedBackActivity_MembersInjector implements MembersInjector<FeedBackActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<FeedBackPresenter> feedBackPresenterProvider;

  public FeedBackActivity_MembersInjector(MembersInjector<BaseActivity> supertypeInjector,
      Provider<FeedBackPresenter> feedBackPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert feedBackPresenterProvider != null;
    this.feedBackPresenterProvider = feedBackPresenterProvider;
  }

  @Override
  public void injectMembers(FeedBackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first so that BaseActivity members are set before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.feedBackPresenter = feedBackPresenterProvider.get();
  }

  public static MembersInjector<FeedBackActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<FeedBackPresenter> feedBackPresenterProvider) {
    return new FeedBackActivity_MembersInjector(supertypeInjector, feedBackPresenterProvider);
  }
}
