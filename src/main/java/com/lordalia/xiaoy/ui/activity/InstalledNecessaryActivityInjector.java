/*
 * Writes the given InstallNecessaryPresenter into the InstalledNecessaryActivity's presenter
 * field, with no validation of the argument.
 */
package com.lordalia.xiaoy.ui.activity;

import com.lordalia.xiaoy.ui.presenter.InstallNecessaryPresenter;

public final class InstalledNecessaryActivityInjector {
  public static void injectPresenter(InstalledNecessaryActivity target, InstallNecessaryPresenter presenter) {
    target.presenter = presenter;
  }
}
