/*
 * Dagger factory that builds a new InstallNecessaryPresenter on each get(), taking one Case from
 * the held provider. create wraps a provider in a factory. The constructor's assert rejects a null
 * provider only when assertions are enabled.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstallNecessaryPresenter_Factory implements
		Factory<InstallNecessaryPresenter> {
	private final Provider<Case> installNecessaryCaseProvider;

	public InstallNecessaryPresenter_Factory(
			Provider<Case> installNecessaryCaseProvider) {
		assert installNecessaryCaseProvider != null;
		this.installNecessaryCaseProvider = installNecessaryCaseProvider;
	}

	@Override
	public InstallNecessaryPresenter get() {
		return new InstallNecessaryPresenter(
				installNecessaryCaseProvider.get());
	}

	public static Factory<InstallNecessaryPresenter> create(
			Provider<Case> installNecessaryCaseProvider) {
		return new InstallNecessaryPresenter_Factory(
				installNecessaryCaseProvider);
	}
}
