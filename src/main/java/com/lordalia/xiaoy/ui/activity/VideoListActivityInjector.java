/*
 * Sets the VideoListActivity's viewModelFactory field from the argument as a plain assignment with
 * no checks.
 */
package com.lordalia.xiaoy.ui.activity;

import android.arch.lifecycle.ViewModelProvider;

public final class VideoListActivityInjector {
  public static void injectViewModelFactory(VideoListActivity target,
      ViewModelProvider.Factory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
