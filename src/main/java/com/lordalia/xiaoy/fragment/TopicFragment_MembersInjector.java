/*
 * Fills the two @Inject fields of TopicFragment using Dagger providers. injectMembers runs the
 * BaseFragment injector first, then sets topicPresenter and parentActivity. The fragment calls
 * this in onCreateView before it uses the presenter. The static create method builds an instance
 * from the same three arguments as the constructor.
 */
package com.lordalia.xiaoy.fragment;

import android.app.Activity;

import com.lordalia.xiaoy.view.presenter.TopicPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicFragment_MembersInjector implements MembersInjector<TopicFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<TopicPresenter> topicPresenterProvider;
  private final Provider<Activity> parentActivityProvider;

  public TopicFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<TopicPresenter> topicPresenterProvider,
      Provider<Activity> parentActivityProvider) {
    // These asserts run only when assertions are enabled; otherwise null arguments are stored
    // unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert topicPresenterProvider != null;
    this.topicPresenterProvider = topicPresenterProvider;
    assert parentActivityProvider != null;
    this.parentActivityProvider = parentActivityProvider;
  }

  @Override
  public void injectMembers(TopicFragment instance) {
    // A null target fails at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Whether this presenter is shared with other injections depends on the provider's binding.
    instance.topicPresenter = topicPresenterProvider.get();
    instance.parentActivity = parentActivityProvider.get();
  }

  public static MembersInjector<TopicFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<TopicPresenter> topicPresenterProvider,
      Provider<Activity> parentActivityProvider) {
    return new TopicFragment_MembersInjector(
        supertypeInjector, topicPresenterProvider, parentActivityProvider);
  }
}
