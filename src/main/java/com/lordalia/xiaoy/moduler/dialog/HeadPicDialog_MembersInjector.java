/*
 * Writes the given ViewModelProvider.Factory straight into HeadPicDialog's viewModelFactory field.
 */
package com.lordalia.xiaoy.moduler.dialog;

import android.arch.lifecycle.ViewModelProvider;

public final class HeadPicDialog_MembersInjector {
  public static void injectViewModelFactory(HeadPicDialog instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
