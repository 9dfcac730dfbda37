package com.lordalia.xiaoy.ui.fragment;

import com.lordalia.xiaoy.ui.presenter.HomePickedPresenter;

public final class HomeFragment_MembersInjector {
  public static void injectPresenter(HomeFragment instance, HomePickedPresenter presenter) {
    instance.presenter = presenter;
  }
}
