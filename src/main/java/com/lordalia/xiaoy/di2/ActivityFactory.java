/*
 * Exposes the Activity stored in an ActivityModule as a Dagger Factory. get(), the instance
 * provideActivity and the static one all end in provideActivityChecked, and nothing is cached, so
 * each call reads the module again.
 */
package com.lordalia.xiaoy.di2;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;

import dagger.internal.Factory;

public final class ActivityFactory implements Factory<Activity> {
  private final ActivityModule activityModule;

  @Override
  public Activity get() {
    return provideActivity();
  }

  public ActivityFactory(ActivityModule activityModule) {
    this.activityModule = activityModule;
  }

  public Activity provideActivity() {
    return provideActivity(activityModule);
  }

  public static Activity provideActivity(ActivityModule activityModule) {
    return provideActivityChecked(activityModule);
  }

  public static ActivityFactory create(ActivityModule activityModule) {
    return new ActivityFactory(activityModule);
  }

  public static Activity provideActivityChecked(ActivityModule activityModule) {
    // Throws NullPointerException with this message when the module was built with a null
    // Activity.
    return checkNotNull(activityModule.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
