/*
 * Builds MainPresenter instances from seven Case providers held in fields. The constructor and
 * create only store the providers, so no Case is obtained until get is called. Each get call asks
 * every provider once and passes the seven results to the MainPresenter constructor in a fixed
 * order. That order must match the parameter order of MainPresenter's constructor: all seven
 * arguments share the type Case, so the compiler would not catch a swap.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  /**
   * All seven fields share the type Provider<Case>, so only their position in the constructor and
   * in get tells them apart.
   */
  private final Provider<Case> updateLocalPackageCaseProvider;
  private final Provider<Case> getDeviceIdCaseProvider;
  private final Provider<Case> checkNewVersionCaseProvider;
  private final Provider<Case> getSplashBackgroundCaseProvider;
  private final Provider<Case> getNewGameCountCaseProvider;
  private final Provider<Case> feedbackCaseProvider;
  private final Provider<Case> getKKRoomListCaseProvider;

    public MainPresenter_Factory(
          Provider<Case> updateLocalPackageCaseProvider,
          Provider<Case> getDeviceIdCaseProvider,
          Provider<Case> checkNewVersionCaseProvider,
          Provider<Case> getSplashBackgroundCaseProvider,
          Provider<Case> getNewGameCountCaseProvider,
          Provider<Case> feedbackCaseProvider,
          Provider<Case> getKKRoomListCaseProvider) {  
      // Each assert rejects a null provider only when the JVM runs with assertions enabled.
      // Otherwise the null is stored and the failure shows up later as a NullPointerException
      // inside get.
      assert updateLocalPackageCaseProvider != null;
    this.updateLocalPackageCaseProvider = updateLocalPackageCaseProvider;
      assert getDeviceIdCaseProvider != null;
    this.getDeviceIdCaseProvider = getDeviceIdCaseProvider;
      assert checkNewVersionCaseProvider != null;
    this.checkNewVersionCaseProvider = checkNewVersionCaseProvider;
      assert getSplashBackgroundCaseProvider != null;
    this.getSplashBackgroundCaseProvider = getSplashBackgroundCaseProvider;
      assert getNewGameCountCaseProvider != null;
    this.getNewGameCountCaseProvider = getNewGameCountCaseProvider;
      assert feedbackCaseProvider != null;
    this.feedbackCaseProvider = feedbackCaseProvider;
      assert getKKRoomListCaseProvider != null;
    this.getKKRoomListCaseProvider = getKKRoomListCaseProvider;
  }

  @Override
  public MainPresenter get() {  
    // Every call resolves all seven providers again, so whether two presenters share a Case
    // depends on how those providers are bound, not on this factory.
    return new MainPresenter(
        updateLocalPackageCaseProvider.get(), 
        getDeviceIdCaseProvider.get(), 
        checkNewVersionCaseProvider.get(), 
        getSplashBackgroundCaseProvider.get(), 
        getNewGameCountCaseProvider.get(), 
        feedbackCaseProvider.get(), 
        getKKRoomListCaseProvider.get());
  }

  public static Factory<MainPresenter> create(
      Provider<Case> updateLocalPackageCaseProvider, 
      Provider<Case> getDeviceIdCaseProvider, 
      Provider<Case> checkNewVersionCaseProvider, 
      Provider<Case> getSplashBackgroundCaseProvider, 
      Provider<Case> getNewGameCountCaseProvider, 
      Provider<Case> feedbackCaseProvider, 
      Provider<Case> getKKRoomListCaseProvider) {  
    return new MainPresenter_Factory(
        updateLocalPackageCaseProvider, 
        getDeviceIdCaseProvider, 
        checkNewVersionCaseProvider, 
        getSplashBackgroundCaseProvider, 
        getNewGameCountCaseProvider, 
        feedbackCaseProvider, 
        getKKRoomListCaseProvider);
  }
}
