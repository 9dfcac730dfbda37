/*
 * Supplies DetailFragmentPresenter to the injector from a taunt-commit provider and a
 * comment-loading provider, in constructor order. Each get() builds a new presenter with freshly
 * provided cases. create() wraps the constructor, whose asserts check for null providers only when
 * assertions are enabled.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailFragmentPresenter_Factory implements Factory<DetailFragmentPresenter> {
    private final Provider<Case> commitTauntCaseProvider;
    private final Provider<Case> getCommendCaseProvider;

    public DetailFragmentPresenter_Factory(Provider<Case> commitTauntCaseProvider, Provider<Case> getCommendCaseProvider) {
        assert commitTauntCaseProvider != null;
        this.commitTauntCaseProvider = commitTauntCaseProvider;
        assert getCommendCaseProvider != null;
        this.getCommendCaseProvider = getCommendCaseProvider;
    }

    @Override
    public DetailFragmentPresenter get() {
        return new DetailFragmentPresenter(commitTauntCaseProvider.get(), getCommendCaseProvider.get());
    }

    public static Factory<DetailFragmentPresenter> create(Provider<Case> commitTauntCaseProvider, Provider<Case> getCommendCaseProvider) {
        return new DetailFragmentPresenter_Factory(commitTauntCaseProvider, getCommendCaseProvider);
    }
}
