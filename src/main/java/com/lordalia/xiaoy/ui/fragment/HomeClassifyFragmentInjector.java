/*
 * Static setters that write a CategoryPresenter, a GameListPresenter and an Activity straight into
 * package-visible fields of HomeClassifyFragment.
 */
package com.lordalia.xiaoy.ui.fragment;

import android.app.Activity;

import com.lordalia.xiaoy.ui.presenter.CategoryPresenter;
import com.lordalia.xiaoy.ui.presenter.GameListPresenter;

/**
 * Injects the presenters and the host activity into HomeClassifyFragment.
 */
public final class HomeClassifyFragmentInjector {

  /**
   * Despite its name, this stores the CategoryPresenter in the fragment's categoryPresenter field.
   */
  public static void injectListener(HomeClassifyFragment o, CategoryPresenter mGameFilterPresenter) {
    o.categoryPresenter = mGameFilterPresenter;
  }

  public static void injectPresenter(HomeClassifyFragment o, GameListPresenter mGamePresenter) {
    o.gamePresenter = mGamePresenter;
  }

  public static void injectActivity(HomeClassifyFragment o, Activity activity) {
    o.activity = activity;
  }
}
