/*
 * Two static methods each write one CoverActivity field: a HomePresenter into presenter and an
 * IThreadExecutor into executor. They are independent, so they can run in any order.
 */
package com.lordalia.xiaoy.ui.activity;

import com.lordalia.xiaoy.ui.presenter.HomePresenter;
import com.xy51.libcommon.executor.IThreadExecutor;

public final class CoverActivityInjector {
  public static void injectPresenter(CoverActivity target, HomePresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectThreadExecutor(CoverActivity target, IThreadExecutor threadExecutor) {
    target.executor = threadExecutor;
  }
}
