/*
 * Dagger factory that builds a CinemasInfoPresenter. On each get call it takes a Case from the
 * stored provider and passes it to the constructor. What that Case is depends on the provider's
 * binding, and the presenter casts it to CinemasInfoCase. The static create method wraps the
 * constructor.
 */
package com.lordalia.xiaoy.view.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CinemasInfoPresenter_Factory implements Factory<CinemasInfoPresenter> {

    private final Provider<Case> cinemasInfoCaseProvider;

    public CinemasInfoPresenter_Factory(Provider<Case> cinemasInfoCaseProvider) {
        // The assert only checks the provider when JVM assertions are enabled.
        assert cinemasInfoCaseProvider != null;
        this.cinemasInfoCaseProvider = cinemasInfoCaseProvider;
    }

    @Override
    public CinemasInfoPresenter get() {
        return new CinemasInfoPresenter(cinemasInfoCaseProvider.get());
    }

    public static Factory<CinemasInfoPresenter> create(Provider<Case> cinemasInfoCaseProvider) {
        return new CinemasInfoPresenter_Factory(cinemasInfoCaseProvider);
    }
}
