/*
 * Stores the given GameSearchPresenter in the SearchActivity's searchPresenter field, which is not
 * named presenter.
 */
package com.lordalia.xiaoy.ui.activity;

import com.lordalia.xiaoy.ui.presenter.GameSearchPresenter;

public final class SearchActivityInjector {
  public static void injectPresenter(SearchActivity target, GameSearchPresenter presenter) {
    target.searchPresenter = presenter;
  }
}
