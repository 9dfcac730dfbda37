/*
 * Dagger members injector for XYService. It first runs the injector for the Service supertype,
 * then fills the executor field from the JobExecutor provider. The provider is queried on each
 * injection, so whether instances are shared depends on the provider's scope.
 */
package com.lordalia.xiaoy.service;

import android.app.Service;

import com.xy51.libcommon.executor.JobExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XYService_MembersInjector implements MembersInjector<XYService> {
  private final MembersInjector<Service> supertypeInjector;
  private final Provider<JobExecutor> jobExecutorProvider;

  public XYService_MembersInjector(
      MembersInjector<Service> supertypeInjector, Provider<JobExecutor> jobExecutorProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert jobExecutorProvider != null;
    this.jobExecutorProvider = jobExecutorProvider;
  }

  @Override
  public void injectMembers(XYService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The field is assigned directly, so executor must be non-private and visible from this
    // package.
    instance.executor = jobExecutorProvider.get();
  }

  public static MembersInjector<XYService> create(
      MembersInjector<Service> supertypeInjector, Provider<JobExecutor> jobExecutorProvider) {
    return new XYService_MembersInjector(supertypeInjector, jobExecutorProvider);
  }
}
