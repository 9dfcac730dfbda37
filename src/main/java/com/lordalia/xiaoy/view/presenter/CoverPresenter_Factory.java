/*
 * Creates CoverPresenter instances for the injector by holding one Provider per constructor
 * argument. It pulls a value from each Provider every time get() is called. Argument order follows
 * CoverPresenter's constructor, with the category-count case first and the executor last, and the
 * names tie each provider to its @Named binding.
 */
package com.lordalia.xiaoy.view.presenter;

import com.xy51.libcommon.executor.IThreadExecutor;
import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoverPresenter_Factory implements Factory<CoverPresenter> {
    private final Provider<Case> getCategoryGamesCountCaseProvider;
    private final Provider<Case> getRecommendGameLabelProvider;
    private final Provider<Case> getHomePickedCaseProvider;
    private final Provider<Case> getGameCategoryCaseProvider;
    private final Provider<Case> getSupportGameHandleCaseProvider;
    private final Provider<Case> getInstallNecessaryCaseProvider;
    private final Provider<Case> getKKCateListCaseProvider;
    private final Provider<IThreadExecutor> jobExecutorProvider;

    public CoverPresenter_Factory(Provider<Case> getCategoryGamesCountCaseProvider, Provider<Case> getRecommendGameLabelProvider, Provider<Case> getHomePickedCaseProvider, Provider<Case> getGameCategoryCaseProvider, Provider<Case> getSupportGameHandleCaseProvider, Provider<Case> getInstallNecessaryCaseProvider, Provider<Case> getKKCateListCaseProvider, Provider<IThreadExecutor> jobExecutorProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // noticed only when get() calls it.
        assert getCategoryGamesCountCaseProvider != null;
        this.getCategoryGamesCountCaseProvider = getCategoryGamesCountCaseProvider;
        assert getRecommendGameLabelProvider != null;
        this.getRecommendGameLabelProvider = getRecommendGameLabelProvider;
        assert getHomePickedCaseProvider != null;
        this.getHomePickedCaseProvider = getHomePickedCaseProvider;
        assert getGameCategoryCaseProvider != null;
        this.getGameCategoryCaseProvider = getGameCategoryCaseProvider;
        assert getSupportGameHandleCaseProvider != null;
        this.getSupportGameHandleCaseProvider = getSupportGameHandleCaseProvider;
        assert getInstallNecessaryCaseProvider != null;
        this.getInstallNecessaryCaseProvider = getInstallNecessaryCaseProvider;
        assert getKKCateListCaseProvider != null;
        this.getKKCateListCaseProvider = getKKCateListCaseProvider;
        assert jobExecutorProvider != null;
        this.jobExecutorProvider = jobExecutorProvider;
    }

    /**
     * Asks every provider again on each call, so whether two presenters share a case depends on
     * how the providers are scoped, not on this factory.
     */
    @Override
    public CoverPresenter get() {
        return new CoverPresenter(getCategoryGamesCountCaseProvider.get(), getRecommendGameLabelProvider.get(), getHomePickedCaseProvider.get(), getGameCategoryCaseProvider.get(), getSupportGameHandleCaseProvider.get(), getInstallNecessaryCaseProvider.get(), getKKCateListCaseProvider.get(), jobExecutorProvider.get());
    }

    /**
     * Wraps the constructor and returns the result as the Factory interface type, with the same
     * argument order.
     */
    public static Factory<CoverPresenter> create(Provider<Case> getCategoryGamesCountCaseProvider, Provider<Case> getRecommendGameLabelProvider, Provider<Case> getHomePickedCaseProvider, Provider<Case> getGameCategoryCaseProvider, Provider<Case> getSupportGameHandleCaseProvider, Provider<Case> getInstallNecessaryCaseProvider, Provider<Case> getKKCateListCaseProvider, Provider<IThreadExecutor> jobExecutorProvider) {
        return new CoverPresenter_Factory(getCategoryGamesCountCaseProvider, getRecommendGameLabelProvider, getHomePickedCaseProvider, getGameCategoryCaseProvider, getSupportGameHandleCaseProvider, getInstallNecessaryCaseProvider, getKKCateListCaseProvider, jobExecutorProvider);
    }
}
