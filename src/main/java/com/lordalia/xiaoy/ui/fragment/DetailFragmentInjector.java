/*
 * Static setter that writes a CommentsPresenter straight into DetailFragment's presenter field.
 */
package com.lordalia.xiaoy.ui.fragment;

import com.lordalia.xiaoy.ui.presenter.CommentsPresenter;

/**
 * Injects the comments presenter into DetailFragment.
 */
public final class DetailFragmentInjector {

  public static void injectField(DetailFragment detailFragment, CommentsPresenter o) {
    detailFragment.presenter = o;
  }
}
