/*
 * Builds CheckPresenter instances for Dagger. get delegates to provide, which calls newInstance.
 * newInstance constructs an empty presenter and has CheckPresenterInjector fill its checkCase from
 * the provider, which is queried on every call. createEmpty skips the injection and returns a
 * presenter whose checkCase is null.
 */
package com.lordalia.xiaoy.ui.presenter;

import com.lordalia.xiaoy.domain.interactor.Case;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * CheckPresenter 的 Dagger 工厂类
 */
public final class CheckPresenterFactory implements Factory<CheckPresenter> {
    private Provider<Case> caseProvider;

    public CheckPresenterFactory() {
    }

    public CheckPresenterFactory(Provider<Case> caseProvider) {
        this.caseProvider = caseProvider;
    }

    @Override
    public CheckPresenter get() {
        return provide();
    }

    public CheckPresenter provide() {
        return newInstance(caseProvider);
    }

    public static CheckPresenter newInstance(Provider<Case> caseProvider) {

        CheckPresenter instance = new CheckPresenter();
        CheckPresenterInjector.injectCase(instance, caseProvider.get());
        return instance;
    }

    public static CheckPresenter createEmpty() {
        return new CheckPresenter();
    }


}
