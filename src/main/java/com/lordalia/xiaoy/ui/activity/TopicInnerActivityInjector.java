/*
 * Writes the supplied TopicGamesPresenter into the TopicInnerActivity's presenter field as a
 * single assignment.
 */
package com.lordalia.xiaoy.ui.activity;

import com.lordalia.xiaoy.ui.presenter.TopicGamesPresenter;

public final class TopicInnerActivityInjector {
  public static void injectPresenter(TopicInnerActivity target, TopicGamesPresenter presenter) {
    target.presenter = presenter;
  }
}
