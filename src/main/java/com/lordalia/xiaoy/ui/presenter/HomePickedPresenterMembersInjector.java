/*
 * Assigns HomePickedPresenter's public simpleCase field after construction, as the factory's
 * newInstance does.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class HomePickedPresenterMembersInjector {
  public static void injectSimpleCase(HomePickedPresenter instance, SimpleCase simpleCase) {
    instance.simpleCase = simpleCase;
  }
}
