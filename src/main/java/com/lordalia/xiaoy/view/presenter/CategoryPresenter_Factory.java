/*
 * Dagger factory that builds a CategoryPresenter. On each get call it takes a Case from the stored
 * provider and passes it to the constructor, so whether presenters share a Case depends on the
 * provider's binding. The static create method wraps the constructor.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryPresenter_Factory implements Factory<CategoryPresenter> {
    private final Provider<Case> getCategoryCaseProvider;

    public CategoryPresenter_Factory(Provider<Case> getCategoryCaseProvider) {
        // The assert only checks the provider when JVM assertions are enabled.
        assert getCategoryCaseProvider != null;
        this.getCategoryCaseProvider = getCategoryCaseProvider;
    }

    @Override public CategoryPresenter get() {
        return new CategoryPresenter(getCategoryCaseProvider.get());
    }

    public static Factory<CategoryPresenter> create(Provider<Case> getCategoryCaseProvider) {
        return new CategoryPresenter_Factory(getCategoryCaseProvider);
    }
}
