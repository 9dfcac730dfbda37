/*
 * Assigns two SettingActivity fields from separate static methods: a VersionCheckPresenter into
 * settingPresenter and a LoginPresenter into loginPresent. Each is one independent assignment.
 */
package com.lordalia.xiaoy.ui.activity;

import com.lordalia.xiaoy.ui.presenter.LoginPresenter;
import com.lordalia.xiaoy.ui.presenter.VersionCheckPresenter;

public final class SettingActivityInjector {
  public static void injectSettingPresenter(SettingActivity target,
      VersionCheckPresenter settingPresenter) {
    target.settingPresenter = settingPresenter;
  }

  public static void injectLoginPresenter(SettingActivity target, LoginPresenter loginPresent) {
    target.loginPresent = loginPresent;
  }
}
