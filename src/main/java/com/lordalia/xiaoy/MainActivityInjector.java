/*
 * Assigns a MainPresenter and a ViewModelProvider.Factory straight into the matching fields of a
 * Main2Activity, letting a caller supply them from outside the activity.
 */
package com.lordalia.xiaoy;

import android.arch.lifecycle.ViewModelProvider;

import com.lordalia.xiaoy.ui.presenter.MainPresenter;

public final class MainActivityInjector {
	public static void setMainPresenter(Main2Activity activity, MainPresenter mainPresenter) {
		activity.mainPresenter = mainPresenter;
	}

	public static void setViewModelFactory(Main2Activity activity, ViewModelProvider.Factory viewModelFactory) {
		activity.viewModelFactory = viewModelFactory;
	}
}
