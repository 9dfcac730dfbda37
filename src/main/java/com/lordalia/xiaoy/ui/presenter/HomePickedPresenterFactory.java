/*
 * Dagger-style factory that builds a HomePickedPresenter from its use case provider and then
 * assigns the simpleCase field through the members injector.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;
import com.lordalia.xiaoy.domain.interactor.SimpleCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomePickedPresenterFactory implements Factory<HomePickedPresenter> {
  private Provider<Case> useCaseProvider;

  private Provider<SimpleCase> simpleCaseProvider;

  public HomePickedPresenterFactory(Provider<Case> useCaseProvider, Provider<SimpleCase> simpleCaseProvider) {
    this.useCaseProvider = useCaseProvider;
    this.simpleCaseProvider = simpleCaseProvider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public HomePickedPresenter get() {
    return provideInstance();
  }

  public HomePickedPresenter provideInstance() {
    return newInstance(useCaseProvider, simpleCaseProvider);
  }

  /**
   * Each call pulls fresh values from both providers. The constructor takes the Case, and the
   * injector sets simpleCase afterwards because it is a field rather than a constructor argument.
   */
  public static HomePickedPresenter newInstance(Provider<Case> useCaseProvider, Provider<SimpleCase> simpleCaseProvider) {
    HomePickedPresenter instance = new HomePickedPresenter(useCaseProvider.get());
    HomePickedPresenterMembersInjector.injectSimpleCase(instance, simpleCaseProvider.get());
    return instance;
  }

  /**
   * Returns a presenter whose simpleCase stays null.
   */
  public static HomePickedPresenter newInstance(Case useCase) {
    return new HomePickedPresenter(useCase);
  }
}
