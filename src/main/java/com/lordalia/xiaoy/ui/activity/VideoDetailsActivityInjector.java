/*
 * Sets the VideoDetailsActivity's viewModelFactory field from the argument as a plain assignment
 * with no checks.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;

public final class VideoDetailsActivityInjector {
  public static void injectViewModelFactory(VideoDetailsActivity target,
      ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
