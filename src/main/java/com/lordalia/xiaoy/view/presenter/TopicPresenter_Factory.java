/*
 * Supplies TopicPresenter instances by taking a Case from the stored provider on each get call and
 * handing it to the constructor.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicPresenter_Factory implements Factory<TopicPresenter> {
  private final Provider<Case> getTopicCaseProvider;

    public TopicPresenter_Factory(Provider<Case> getTopicCaseProvider) {  
      // The null check runs only when assertions are enabled.
      assert getTopicCaseProvider != null;
    this.getTopicCaseProvider = getTopicCaseProvider;
  }

  @Override
  public TopicPresenter get() {  
    return new TopicPresenter(getTopicCaseProvider.get());
  }

  public static Factory<TopicPresenter> create(Provider<Case> getTopicCaseProvider) {  
    return new TopicPresenter_Factory(getTopicCaseProvider);
  }
}
