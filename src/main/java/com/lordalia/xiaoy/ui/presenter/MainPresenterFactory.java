/*
 * Dagger-style factory that builds a MainPresenter by passing seven Case providers to its
 * constructor, then sets the simpleCase field through MainPresenterMembersInjector. Each get call
 * pulls fresh values from every provider.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<MainPresenter> {
  /**
   * All seven Case providers share one type, so only their position tells them apart. The order
   * here and in newInstance must match the MainPresenter constructor, or cases end up in the wrong
   * fields without any compile error.
   */
  private Provider<Case> eventCaseProvider;

  private Provider<Case> categoryCaseProvider;

  private Provider<Case> versionCaseProvider;

  private Provider<Case> splashCaseProvider;

  private Provider<Case> bannerCaseProvider;

  private Provider<Case> adCaseProvider;

  private Provider<Case> statsCaseProvider;

  /**
   * Kept apart from the other providers because simpleCase is a field of MainPresenter rather than
   * a constructor argument.
   */
  private Provider<SimpleCase> simpleCaseProvider;

  public MainPresenterFactory(
      Provider<Case> eventCaseProvider,
      Provider<Case> categoryCaseProvider,
      Provider<Case> versionCaseProvider,
      Provider<Case> splashCaseProvider,
      Provider<Case> bannerCaseProvider,
      Provider<Case> adCaseProvider,
      Provider<Case> statsCaseProvider,
      Provider<SimpleCase> simpleCaseProvider) {
    this.eventCaseProvider = eventCaseProvider;
    this.categoryCaseProvider = categoryCaseProvider;
    this.versionCaseProvider = versionCaseProvider;
    this.splashCaseProvider = splashCaseProvider;
    this.bannerCaseProvider = bannerCaseProvider;
    this.adCaseProvider = adCaseProvider;
    this.statsCaseProvider = statsCaseProvider;
    this.simpleCaseProvider = simpleCaseProvider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public MainPresenter get() {
    return provideInstance();
  }

  public MainPresenter provideInstance() {
    return newInstance(
        eventCaseProvider,
        categoryCaseProvider,
        versionCaseProvider,
        splashCaseProvider,
        bannerCaseProvider,
        adCaseProvider,
        statsCaseProvider,
        simpleCaseProvider);
  }

  public static MainPresenter newInstance(
      Provider<Case> eventCaseProvider,
      Provider<Case> categoryCaseProvider,
      Provider<Case> versionCaseProvider,
      Provider<Case> splashCaseProvider,
      Provider<Case> bannerCaseProvider,
      Provider<Case> adCaseProvider,
      Provider<Case> statsCaseProvider,
      Provider<SimpleCase> simpleCaseProvider) {
    MainPresenter instance = new MainPresenter(
        eventCaseProvider.get(),
        categoryCaseProvider.get(),
        versionCaseProvider.get(),
        splashCaseProvider.get(),
        bannerCaseProvider.get(),
        adCaseProvider.get(),
        statsCaseProvider.get());
    // Injection follows construction, so simpleCase is still unset while the constructor runs.
    MainPresenterMembersInjector.injectSimpleCase(instance, simpleCaseProvider.get());
    return instance;
  }

  /**
   * Builds the presenter without simpleCase, which must be assigned before loadUserInfo is called.
   */
  public static MainPresenter newInstance(Case eventCase, Case categoryCase, Case versionCase, Case splashCase, Case bannerCase, Case adCase, Case statsCase) {
    return new MainPresenter(eventCase, categoryCase, versionCase, splashCase, bannerCase, adCase, statsCase);
  }
}
