package com.lordalia.xiaoy.di2;

import android.app.Activity;

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
public class ActivityModule {

  /**
   * Read by ActivityFactory, which throws if this is null.
   */
  private final Activity activity;

  public ActivityModule(Activity activity) {
    this.activity = activity;
  }

  Activity getActivity() {
    return activity;
  }
}
