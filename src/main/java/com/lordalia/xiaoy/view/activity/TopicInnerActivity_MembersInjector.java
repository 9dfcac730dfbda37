/*
 * Injects the members of TopicInnerActivity. injectMembers first lets the BaseActivity injector
 * fill the inherited fields, then assigns a presenter from the provider to topicGamesPresenter.
 * The constructor's null checks are Java asserts and run only when assertions are enabled. create
 * is the static factory that builds the injector.
 */
package com.lordalia.xiaoy.view.activity;

import com.lordalia.xiaoy.view.presenter.TopicGamesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicInnerActivity_MembersInjector implements MembersInjector<TopicInnerActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<TopicGamesPresenter> topicGamesPresenterProvider;

  public TopicInnerActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<TopicGamesPresenter> topicGamesPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert topicGamesPresenterProvider != null;
    this.topicGamesPresenterProvider = topicGamesPresenterProvider;
  }

  @Override
  public void injectMembers(TopicInnerActivity instance) {
    // A null activity is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.topicGamesPresenter = topicGamesPresenterProvider.get();
  }

  public static MembersInjector<TopicInnerActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<TopicGamesPresenter> topicGamesPresenterProvider) {
    return new TopicInnerActivity_MembersInjector(supertypeInjector, topicGamesPresenterProvider);
  }
}
