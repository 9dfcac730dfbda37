/*
 * Supplies TopicGamesPresenter instances, resolving the count-case provider and the game-list-case
 * provider on each get call and passing them in that order.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicGamesPresenter_Factory implements Factory<TopicGamesPresenter> {
  private final Provider<Case> getGamesCountCaseProvider;
  private final Provider<Case> topticGetGameListCaseProvider;

    public TopicGamesPresenter_Factory(
          Provider<Case> getGamesCountCaseProvider,
          Provider<Case> topticGetGameListCaseProvider) {  
      // The null checks take effect only with assertions enabled.
      assert getGamesCountCaseProvider != null;
    this.getGamesCountCaseProvider = getGamesCountCaseProvider;
      assert topticGetGameListCaseProvider != null;
    this.topticGetGameListCaseProvider = topticGetGameListCaseProvider;
  }

  @Override
  public TopicGamesPresenter get() {  
    // Order matters because both parameters are Case: the first feeds the count request and the
    // second the game-list request.
    return new TopicGamesPresenter(
        getGamesCountCaseProvider.get(), topticGetGameListCaseProvider.get());
  }

  public static Factory<TopicGamesPresenter> create(
      Provider<Case> getGamesCountCaseProvider, 
      Provider<Case> topticGetGameListCaseProvider) {  
    return new TopicGamesPresenter_Factory(
        getGamesCountCaseProvider, topticGetGameListCaseProvider);
  }
}
