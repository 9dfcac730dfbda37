/*
 * Sets ApkManager's jobExecutor field from a Provider, as Dagger's MembersInjector for that class;
 * create wraps a provider in a new injector.
 */
package com.lordalia.xiaoy.mgr;

import com.xy51.libcommon.executor.JobExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ApkManager_MembersInjector implements MembersInjector<ApkManager> {
  private final Provider<JobExecutor> jobExecutorProvider;

  public ApkManager_MembersInjector(Provider<JobExecutor> jobExecutorProvider) {  
    assert jobExecutorProvider != null;
    this.jobExecutorProvider = jobExecutorProvider;
  }

  @Override
  public void injectMembers(ApkManager instance) {  
    // A null target is rejected with NullPointerException; each injection asks the provider for a
    // JobExecutor.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.jobExecutor = jobExecutorProvider.get();
  }

  public static MembersInjector<ApkManager> create(Provider<JobExecutor> jobExecutorProvider) {  
      return new ApkManager_MembersInjector(jobExecutorProvider);
  }
}
