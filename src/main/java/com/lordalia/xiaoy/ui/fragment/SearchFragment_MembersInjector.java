package com.lordalia.xiaoy.ui.fragment;

import com.lordalia.xiaoy.ui.presenter.GameSearchPresenter;

public final class SearchFragment_MembersInjector {
  public static void injectPresenter(SearchFragment instance, GameSearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
