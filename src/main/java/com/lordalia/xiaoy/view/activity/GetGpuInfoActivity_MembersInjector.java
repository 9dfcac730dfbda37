/*
 * Fills the @Inject field of GetGpuInfoActivity. injectMembers runs the plain Activity injector
 * first, then sets apiHeadWrapper from its provider; onCreate of that activity depends on this
 * having happened.
 */
package com.lordalia.xiaoy.view.activity;

import android.app.Activity;

import com.lordalia.xiaoy.data.net.ApiHeadWrapperImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetGpuInfoActivity_MembersInjector
    implements MembersInjector<GetGpuInfoActivity> {
  private final MembersInjector<Activity> supertypeInjector;
  private final Provider<ApiHeadWrapperImpl> apiHeadWrapperProvider;

  public GetGpuInfoActivity_MembersInjector(
      MembersInjector<Activity> supertypeInjector,
      Provider<ApiHeadWrapperImpl> apiHeadWrapperProvider) {
    // Asserts run only when assertions are enabled, so null collaborators may otherwise pass.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiHeadWrapperProvider != null;
    this.apiHeadWrapperProvider = apiHeadWrapperProvider;
  }

  @Override
  public void injectMembers(GetGpuInfoActivity instance) {
    // A null activity throws before either injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.apiHeadWrapper = apiHeadWrapperProvider.get();
  }

  /**
   * Static factory mirroring the constructor's two arguments.
   */
  public static MembersInjector<GetGpuInfoActivity> create(
      MembersInjector<Activity> supertypeInjector,
      Provider<ApiHeadWrapperImpl> apiHeadWrapperProvider) {
    return new GetGpuInfoActivity_MembersInjector(
        supertypeInjector, apiHeadWrapperProvider);
  }
}
