/*
 * Creates RecommendPresenter objects, taking a value from the stored Case provider on every get
 * call and handing it to the constructor.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendPresenter_Factory implements Factory<RecommendPresenter> {
  private final Provider<Case> getRecommendCaseProvider;

    public RecommendPresenter_Factory(Provider<Case> getRecommendCaseProvider) {  
      // The null check takes effect only when assertions are enabled; otherwise a null provider
      // fails later, in get.
      assert getRecommendCaseProvider != null;
    this.getRecommendCaseProvider = getRecommendCaseProvider;
  }

  @Override
  public RecommendPresenter get() {  
    return new RecommendPresenter(getRecommendCaseProvider.get());
  }

  public static Factory<RecommendPresenter> create(Provider<Case> getRecommendCaseProvider) {  
    return new RecommendPresenter_Factory(getRecommendCaseProvider);
  }
}
