/*
 * Sets MainPresenter's package-visible simpleCase field after construction, as the factory's
 * newInstance does.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.SimpleCase;

public final class MainPresenterMembersInjector {
  public static void injectSimpleCase(MainPresenter instance, SimpleCase simpleCase) {
    instance.simpleCase = simpleCase;
  }
}
