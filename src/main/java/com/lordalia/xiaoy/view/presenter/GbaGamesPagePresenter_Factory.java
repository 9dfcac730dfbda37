/*
 * Builds GbaGamesPagePresenter instances for Dagger. The three Case providers are held from
 * construction. Each get() call draws one value from every provider and passes them to the
 * presenter's constructor. The static create method wraps the providers in a new factory.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GbaGamesPagePresenter_Factory implements Factory<GbaGamesPagePresenter> {
	private final Provider<Case> getRecommendGameLabelProvider;

	private final Provider<Case> getCategoryGamesCountCaseProvider;

	private final Provider<Case> accordingCategoryGetGameListCaseProvider;

	public GbaGamesPagePresenter_Factory(
			Provider<Case> getRecommendGameLabelProvider,
			Provider<Case> getCategoryGamesCountCaseProvider,
			Provider<Case> accordingCategoryGetGameListCaseProvider) {
		// These asserts reject null providers only when the JVM runs with assertions enabled.
		// Otherwise a null is stored and fails later, in get().
		assert getRecommendGameLabelProvider != null;
		this.getRecommendGameLabelProvider = getRecommendGameLabelProvider;
		assert getCategoryGamesCountCaseProvider != null;
		this.getCategoryGamesCountCaseProvider = getCategoryGamesCountCaseProvider;
		assert accordingCategoryGetGameListCaseProvider != null;
		this.accordingCategoryGetGameListCaseProvider = accordingCategoryGetGameListCaseProvider;
	}

	@Override
	public GbaGamesPagePresenter get() {
		// All three arguments have the type Case, so only their order ties each provider to its
		// constructor parameter. Swapping two would still compile and pass the wrong case.
		return new GbaGamesPagePresenter(getRecommendGameLabelProvider.get(),
				getCategoryGamesCountCaseProvider.get(),
				accordingCategoryGetGameListCaseProvider.get());
	}

	public static Factory<GbaGamesPagePresenter> create(
			Provider<Case> getRecommendGameLabelProvider,
			Provider<Case> getCategoryGamesCountCaseProvider,
			Provider<Case> accordingCategoryGetGameListCaseProvider) {
		return new GbaGamesPagePresenter_Factory(getRecommendGameLabelProvider,
				getCategoryGamesCountCaseProvider, accordingCategoryGetGameListCaseProvider);
	}
}
