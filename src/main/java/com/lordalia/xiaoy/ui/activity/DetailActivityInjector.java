/*
 * Copies the given DetailPresenter straight into the target activity's presenter field, with no
 * checks.
 */
package com.lordalia.xiaoy.ui.activity;

import com.lordalia.xiaoy.ui.presenter.DetailPresenter;

public final class DetailActivityInjector {
  public static void injectPresenter(DetailActivity target, DetailPresenter presenter) {
    target.presenter = presenter;
  }
}
