/*
 * Assigns the supplied FeedbackPresenter to the FeedBackActivity's presenter field as a plain
 * field write.
 */
package com.lordalia.xiaoy.ui.activity;

import com.lordalia.xiaoy.ui.presenter.FeedbackPresenter;

public final class FeedBackActivityInjector {
  public static void injectPresenter(FeedBackActivity target, FeedbackPresenter presenter) {
    target.presenter = presenter;
  }
}
