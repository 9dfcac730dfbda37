/*
 * Dagger factory for MainFragmentPresent. Each get() constructs a new presenter from one Case
 * drawn from the held provider, and create is the static way to wrap that provider. The null
 * assert runs only with assertions enabled.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainFragmentPresent_Factory implements
		Factory<MainFragmentPresent> {
	private final Provider<Case> getHomePickedCaseProvider;

	public MainFragmentPresent_Factory(Provider<Case> getHomePickedCaseProvider) {
		assert getHomePickedCaseProvider != null;
		this.getHomePickedCaseProvider = getHomePickedCaseProvider;
	}

	@Override
	public MainFragmentPresent get() {
		return new MainFragmentPresent(getHomePickedCaseProvider.get());
	}

	public static Factory<MainFragmentPresent> create(
			Provider<Case> getHomePickedCaseProvider) {
		return new MainFragmentPresent_Factory(getHomePickedCaseProvider);
	}
}
